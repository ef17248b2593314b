package com.norvevik.lyygame.presentation.view.mall;

import android.app.Dialog;
import android.graphics.Paint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.goods.GoodsBean;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.order.OrderCardFragment;
import com.norvevik.lyygame.presentation.view.order.OrderFragment;
import com.norvevik.lyygame.presentation.view.order.OrderGiftFragment;

import java.util.ArrayList;
import java.util.Collections;

import butterknife.ButterKnife;

/**
 * Asks how many of a mall item to exchange, between one and the item's stock, and shows what that
 * costs; opt goes on to the order page of the item's kind.
 */
public class MallOptDialog extends Dialog {

    /**
     * Intent extra keys for the item list and the count; ContainerActivity hands them to the order
     * page as arguments.
     */
    public static final String ARG_GOODS = "goods";
    public static final String ARG_COUNT = "count";

    TextView mNameTv;
    TextView mPriceTv;
    TextView mOriginalTv;
    TextView mCountDescriptionTv;
    ImageButton mMinusBtn;
    EditText mCountEt;
    ImageButton mAddBtn;
    Button mOptBtn;
    ImageView mMallItemPicIv;
    TextView mCountSelectTitleTv;
    LinearLayout mCountRoot;

    private final Context mContext;
    private final GoodsBean mGoods;
    private int mCount;

    public MallOptDialog(Context context, GoodsBean goods) {
        super(context);
        mContext = context;
        mGoods = goods;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mall_opt);
        ButterKnife.bind(this);
        mNameTv.setText(goods.getName());
        mOriginalTv.setText(context.getString(R.string.mall_coins, goods.getOriginalPrice()));
        // OR keeps the existing paint flags and adds the strike-through.
        mOriginalTv.setPaintFlags(mOriginalTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mCountDescriptionTv.setText(context.getString(R.string.mall_count_description, goods.getStock()));
        // mCount follows the field through onTextCountChanged, so the starting count is 1.
        mCountEt.setText("1");
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus_btn:
                // The buttons only change the text. The text watchers then update mCount, clamp
                // it, and refresh the price.
                mCountEt.setText(String.valueOf(mCount - 1));
                break;
            case R.id.add_btn:
                mCountEt.setText(String.valueOf(mCount + 1));
                break;
            default:
                // An empty field gives a count of 0, which is refused here.
                if (mCount < 1) {
                    Toast.makeText(mContext, R.string.mall_count_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes before the order page starts.
                dismiss();
                // The item goes as a one-element ArrayList, a list extra the order page gets among
                // its arguments.
                mContext.startActivity(ContainerActivity.intent(mContext, orderPage(mGoods), R.string.order_title)
                        .putExtra(ARG_GOODS, new ArrayList<>(Collections.singletonList(mGoods))).putExtra(ARG_COUNT, mCount));
        }
    }

    /** The order page of the item's kind: a card's phone order, a gift's QQ order, else the address order. */
    public static Class orderPage(GoodsBean goods) {
        return goods.getType() == GoodsBean.TYPE_CARD ? OrderCardFragment.class
                : goods.getType() == GoodsBean.TYPE_GIFT ? OrderGiftFragment.class : OrderFragment.class;
    }

    /** Reads the count as it is typed; an empty field counts none. */
    void onTextCountChanged(CharSequence s, int start, int before, int count) {
        // Runs as the field changes, before onCountChanged, which relies on this value.
        mCount = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
    }

    /** Keeps a typed count within one and the stock, and the price and buttons in step with it. */
    void onCountChanged(Editable s) {
        // Out-of-range counts are clamped. With stock 5, typing 9 gives 5 and typing 0 gives 1.
        // The replace fires the watchers again, and the update happens on that pass. An empty
        // field skips the clamp.
        if (s.length() > 0 && (mCount < 1 || mCount > mGoods.getStock())) {
            s.replace(0, s.length(), String.valueOf(Math.max(1, Math.min(mCount, mGoods.getStock()))));
            return;
        }
        // For example, a price of 30 with a count of 3 shows 90. An empty field shows 0.
        mPriceTv.setText(mContext.getString(R.string.mall_coins, mGoods.getPrice() * mCount));
        // Minus is off at 1, add is off at the stock, so the buttons never leave the range.
        mMinusBtn.setEnabled(mCount > 1);
        mAddBtn.setEnabled(mCount < mGoods.getStock());
    }
}
