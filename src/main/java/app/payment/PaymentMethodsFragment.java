/*
 * Lists the payment methods of a PaymentResult, which it reads as JSON from the fragment
 * arguments, and attaches PaymentMethodClickListener to the rows through the adapter.
 */
package app.payment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseAdapter;
import adapter.PaymentMethodAdapter;

import com.example.bist.R;

import java.util.ArrayList;

import payment.model.PaymentResult;
import util.ViewAttributes;

public final class PaymentMethodsFragment extends PaymentBaseFragment {
    @Override
    public final void initViews(View view) {
        Bundle bundle = getArguments();
        BaseAdapter adapter = null;
        String json;
        PaymentResult result;
        if (bundle != null && (json = bundle.getString("EXTRA_SERIALIZED_OBJECT")) != null) {
            result = ViewAttributes.fromJson(PaymentResult.class, json);
        } else {
            result = null;
        }
        View root = getView();
        // getView() is already the holder here because initViews runs from onViewCreated; the cast
        // assumes recycler_view is a RecyclerView.
        RecyclerView recyclerView = root != null ? (RecyclerView) root.findViewById(R.id.recycler_view) : null;
        if (result != null) {
            ArrayList list = result.getAvailablePaymentMethods();
            if (list != null) {
                adapter = new PaymentMethodAdapter(list);
            }
        }
        // When the arguments, the parsed result or its method list are missing, adapter stays null
        // and the list gets no adapter, so it shows no rows.
        if (adapter != null) {
            adapter.clickListener = new PaymentMethodClickListener(this);
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_payment_methods;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
