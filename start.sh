#!/bin/bash
# The start: builds the app, starts the backend stand-in stubs/server on 127.0.0.1:8765 (left
# running, so its accounts outlive one run; its log, with the SMS codes, is target/server.log),
# then the payment gateway stand-in stubs/gateway on 127.0.0.1:8766 (likewise; log target/gateway.log),
# then runs the app in Robolectric from splashActivity (start/com/example/bist/AppStart.java): it
# prints each activity the app reaches and writes a screenshot of the last one to target/start.png.
# With a phone number as argument it signs that phone in: login, the code from the server's log,
# the invite screen (skipped), the main screen.
set -euo pipefail
cd "$(dirname "$0")"
PORT=8765
GATEWAY=8766
mvn -B -q -DskipTests test-compile
if ! (exec 3<>/dev/tcp/127.0.0.1/$GATEWAY) 2>/dev/null; then
  nohup java -cp target/classes gateway.GatewayServer $GATEWAY >> target/gateway.log 2>&1 &
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$GATEWAY) 2>/dev/null && break; sleep 0.1; done
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; then
  nohup java -Dbist.gateway=http://127.0.0.1:$GATEWAY/ -cp target/classes server.BackendServer $PORT >> target/server.log 2>&1 &
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break; sleep 0.1; done
fi
mvn -B -q -Pstart test -Dbist.api=http://127.0.0.1:$PORT/ -Dbist.gateway=http://127.0.0.1:$GATEWAY/ -Dphone="${1:-}" -Dserver.log="$PWD/target/server.log"
