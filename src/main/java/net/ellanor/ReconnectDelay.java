/*
 * Sleeps owner.delay milliseconds, then, if the owner is still running, puts in a new Connection
 * and starts a ReconnectAttempt thread. An interrupt during the sleep ends it with no new attempt.
 */
package net.ellanor;

public final class ReconnectDelay implements Runnable {
   public final Reconnector owner;

   public ReconnectDelay(Reconnector owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      try {
         Thread.sleep(owner.delay);

         // running is checked under the lock because a stop may have run during the sleep.
         synchronized (owner.lock) {
            if (!owner.running)
               return;

            //noinspection resource
            owner.connection = owner.new Connection();

            new Thread(new ReconnectAttempt(owner)).start();
         }
      } catch (InterruptedException e) {
         // NO-OP
      }
   }
}
