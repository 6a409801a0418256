package app.payment.session;

import app.error.WebSocketClient;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import payment.model.PaymentReceipt;

public final class ResultHandler implements WebSocketClient.MessageListener {
    public final MasterBottomSheetViewModel viewModel;

    @Override // app.error.WebSocketClient.MessageListener
    public final void onMessage(WebSocketClient webSocketClient, JSONObject json) {
        // A null message is dropped.
        if (json == null) {
            return;
        }
        String jsonString = json.toString();
        // The whole message is parsed as a PaymentReceipt and published to the view model as a
        // successful result. The socket stays open for later messages; the view model closes it.
        PaymentReceipt paymentReceipt = new GsonBuilder().create().fromJson(jsonString, PaymentReceipt.class);
        viewModel.postReceipt(paymentReceipt);
    }

    public ResultHandler(MasterBottomSheetViewModel masterBottomSheetViewModel) {
        this.viewModel = masterBottomSheetViewModel;
    }
}
