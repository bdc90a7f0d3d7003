/*
 * Binds the dialog_fragment_export_word layout, whose LinearLayout root contains three image
 * views, three LinearLayout rows and three text views. Inflation through either overload ends in
 * bind, which resolves the nine children by id in a fixed order. It stops at the first absent one
 * with an exception; otherwise it passes all nine to the private constructor. The binding never
 * reassigns its fields after that.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class DialogFragmentExportWordBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout; bind casts the supplied view to that type, so a
     * layout with a different root class fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public view field here, this is final and non-null once the constructor returns,
     * because bind rejects a tree missing any of them.
     */
    @NonNull
    public final ImageView ivVipImage;

    @NonNull
    public final ImageView ivVipImage2;

    @NonNull
    public final ImageView ivVipImage3;

    @NonNull
    public final LinearLayout llShareAsImage;

    @NonNull
    public final LinearLayout llShareAsTxt;

    @NonNull
    public final LinearLayout llShareAsWord;

    @NonNull
    public final TextView tvImageShare;

    @NonNull
    public final TextView tvTxtShare;

    @NonNull
    public final TextView tvWordShare;

    /**
     * Private, leaving bind as the only way to create an instance.
     */
    private DialogFragmentExportWordBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivVipImage, @NonNull ImageView ivVipImage2,
            @NonNull ImageView ivVipImage3, @NonNull LinearLayout llShareAsImage,
            @NonNull LinearLayout llShareAsTxt, @NonNull LinearLayout llShareAsWord,
            @NonNull TextView tvImageShare, @NonNull TextView tvTxtShare,
            @NonNull TextView tvWordShare) {
        this.rootView = rootView;
        this.ivVipImage = ivVipImage;
        this.ivVipImage2 = ivVipImage2;
        this.ivVipImage3 = ivVipImage3;
        this.llShareAsImage = llShareAsImage;
        this.llShareAsTxt = llShareAsTxt;
        this.llShareAsWord = llShareAsWord;
        this.tvImageShare = tvImageShare;
        this.tvTxtShare = tvTxtShare;
        this.tvWordShare = tvWordShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the caller is responsible for attaching getRoot and for its layout
     * parameters.
     */
    @NonNull
    public static DialogFragmentExportWordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed for layout parameters only; attachToParent decides whether addView is
     * called afterward, and with true a null parent throws at that call.
     */
    @NonNull
    public static DialogFragmentExportWordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_export_word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentExportWordBinding bind(@NonNull View rootView) {
        int id;
        // All nine lookups share one exit: a break jumps past the constructor with id holding the
        // failed id. If iv_vip_image through ll_share_as_txt are found but ll_share_as_word is
        // not, id equals R.id.ll_share_as_word and later ids are never checked.
        missingId: {
            id = R.id.iv_vip_image;
            ImageView ivVipImage = ViewBindings.findChildViewById(rootView, id);
            if (ivVipImage == null) {
                break missingId;
            }

            id = R.id.iv_vip_image2;
            ImageView ivVipImage2 = ViewBindings.findChildViewById(rootView, id);
            if (ivVipImage2 == null) {
                break missingId;
            }

            id = R.id.iv_vip_image3;
            ImageView ivVipImage3 = ViewBindings.findChildViewById(rootView, id);
            if (ivVipImage3 == null) {
                break missingId;
            }

            id = R.id.ll_share_as_image;
            LinearLayout llShareAsImage = ViewBindings.findChildViewById(rootView, id);
            if (llShareAsImage == null) {
                break missingId;
            }

            id = R.id.ll_share_as_txt;
            LinearLayout llShareAsTxt = ViewBindings.findChildViewById(rootView, id);
            if (llShareAsTxt == null) {
                break missingId;
            }

            id = R.id.ll_share_as_word;
            LinearLayout llShareAsWord = ViewBindings.findChildViewById(rootView, id);
            if (llShareAsWord == null) {
                break missingId;
            }

            id = R.id.tv_image_share;
            TextView tvImageShare = ViewBindings.findChildViewById(rootView, id);
            if (tvImageShare == null) {
                break missingId;
            }

            id = R.id.tv_txt_share;
            TextView tvTxtShare = ViewBindings.findChildViewById(rootView, id);
            if (tvTxtShare == null) {
                break missingId;
            }

            id = R.id.tv_word_share;
            TextView tvWordShare = ViewBindings.findChildViewById(rootView, id);
            if (tvWordShare == null) {
                break missingId;
            }

            // Only reached after all nine lookups succeed.
            return new DialogFragmentExportWordBinding((LinearLayout) rootView, ivVipImage,
                    ivVipImage2, ivVipImage3, llShareAsImage, llShareAsTxt, llShareAsWord,
                    tvImageShare, tvTxtShare, tvWordShare);
        }
        // getResourceName converts the numeric id into its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
