package app.payment;

import android.os.BaseBundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.PaymentMethodAdapter;
import adapter.RecyclerAdapter;

import com.example.bist.R;

import java.util.ArrayList;

import payment.model.PaymentResult;
import util.ViewAttributes;

/**
 * Lists the payment methods parsed from the JSON in EXTRA_SERIALIZED_OBJECT.
 */
public final class PaymentMethodsFragment extends PaymentBaseFragment {
    @Override
    public final void initViews(View view) {
        BaseBundle bundle = this.g_4;
        RecyclerAdapter adapter = null;
        String string;
        PaymentResult result;
        // Missing arguments or a missing string leave result null. The list then gets a null
        // adapter and shows nothing.
        if (bundle != null && (string = bundle.getString("EXTRA_SERIALIZED_OBJECT")) != null) {
            result = (PaymentResult) ViewAttributes.fromJson(PaymentResult.class, string);
        } else {
            result = null;
        }
        View root = this.F;
        RecyclerView recyclerView = root != null ? (RecyclerView) root.findViewById(R.id.recycler_view) : null;
        if (result != null) {
            ArrayList list = result.getAvailablePaymentMethods();
            if (list != null) {
                adapter = new PaymentMethodAdapter(list);
            }
        }
        if (adapter != null) {
            // Clicks are wired only when a method list exists.
            adapter.clickListener = new PaymentMethodClickListener(this);
        }
        if (recyclerView != null) {
            n();
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
        }
        if (recyclerView != null) {
            // Passing null here, when there are no methods, clears any earlier adapter.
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
    public final void C() {
        super.C();
    }
}
