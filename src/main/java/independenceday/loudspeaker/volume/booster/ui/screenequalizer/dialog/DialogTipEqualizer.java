/*
 * List dialog of equalizer entries that reports the index of the tapped row to an OnSelectItems
 * listener supplied by the caller. Callers chain setData and setOnItemSelect before show. onCreate
 * builds the adapter from arrEqualizer, and the touch listener calls onSelectItems. Tapping the
 * view with id layout dismisses the dialog; picking an item does not dismiss it by itself.
 */
package independenceday.loudspeaker.volume.booster.ui.screenequalizer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.adapter.EqualizerControlAdapter;
import independenceday.loudspeaker.volume.booster.customview.CustomRecyclerView;
import independenceday.loudspeaker.volume.booster.utils.EqualizerUtils;
import independenceday.loudspeaker.volume.booster.utils.RcvItemClickListener;

import java.util.ArrayList;

public class DialogTipEqualizer extends Dialog {
    @BindView(R.id.rcv_equalizer)
    CustomRecyclerView rcvEqualizer;
    /**
     * Starts empty, so a dialog shown without setData displays no rows.
     */
    private ArrayList<EqualizerUtils> arrEqualizer = new ArrayList<>();
    private EqualizerControlAdapter adapter;
    public OnSelectItems onSelectItems;

    public DialogTipEqualizer(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogTipEqualizer setData(ArrayList<EqualizerUtils> arrEqualizer) {
        // Stores the caller's list reference. Calling setData after the dialog is created does not
        // rebuild the adapter.
        this.arrEqualizer = arrEqualizer;
        return this;
    }

    public DialogTipEqualizer setOnItemSelect(OnSelectItems onSelectItems) {
        this.onSelectItems = onSelectItems;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer_spiner);
        ButterKnife.bind(this);
        initViews();
        initControl();
    }

    private void initControl() {
        rcvEqualizer.addOnItemTouchListener(new RcvItemClickListener(getContext(), new RcvItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the tapped adapter position; the listener must be set before any item is
                // tapped.
                onSelectItems.onSelectItems(position);
            }
        }));
    }

    private void initViews() {
        adapter = new EqualizerControlAdapter(getContext(), arrEqualizer);
        rcvEqualizer.setAdapter(adapter);
    }

    @OnClick(R.id.layout)
    public void onLayout() {
        dismiss();
    }

    public interface OnSelectItems {
        void onSelectItems(int position);
    }
}
