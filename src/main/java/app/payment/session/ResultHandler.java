package app.payment.session;

import app.error.WebSocketClient;

import app.socket.WebSocketReaderTask;

import org.json.JSONObject;

import payment.model.PaymentReceipt;

import t6.h_2;

public final class ResultHandler implements WebSocketClient.MessageListener {
    public final MasterBottomSheetViewModel viewModel;

    @Override // app.error.WebSocketClient.MessageListener
    public final void onMessage(WebSocketClient webSocketClient, JSONObject json) {
        // A null message is dropped, and no new reader thread is started for it.
        if (json == null) {
            return;
        }
        new PaymentReceipt();
        String jsonString = json.toString();
        h_2.b("json.toString()", jsonString);
        // The whole message is parsed as a PaymentReceipt and published to the view model wrapped
        // in k6.d_2.
        PaymentReceipt paymentReceipt = (PaymentReceipt) new q4.l_2().a().b(PaymentReceipt.class, jsonString);
        MasterBottomSheetViewModel masterBottomSheetViewModel = this.viewModel;
        k6.d_2<PaymentReceipt> result = new k6.d_2<>(paymentReceipt);
        masterBottomSheetViewModel.paymentLiveData.j(result);
        boolean isFailure = (Object) paymentReceipt instanceof k6.d_2.a_2;
        // Every non-null message ends by starting a new reader thread on the same client.
        new Thread(new WebSocketReaderTask(webSocketClient)).start();
    }

    public ResultHandler(MasterBottomSheetViewModel masterBottomSheetViewModel) {
        this.viewModel = masterBottomSheetViewModel;
    }
}
