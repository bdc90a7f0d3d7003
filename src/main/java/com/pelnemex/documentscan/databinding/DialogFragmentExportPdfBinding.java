/*
 * Holds typed references to the views of the dialog_fragment_export_pdf layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate overloads or pass
 * an existing view tree to bind. Both routes end in bind, which looks up all thirteen child views
 * by id and hands them to the private constructor. The object only stores these references and
 * never reassigns them, so each field points at the same view for the life of the binding.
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

public final class DialogFragmentExportPdfBinding implements ViewBinding {
    /**
     * Root of the tree, kept private and exposed through getRoot; bind fills it by casting the
     * supplied view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is final and set once in the constructor. None can be null, because
     * bind throws before construction if any lookup fails.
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
    public final LinearLayout llShareAsImageMore;

    @NonNull
    public final LinearLayout llShareAsPdf;

    @NonNull
    public final LinearLayout llShareAsPdfMore;

    @NonNull
    public final TextView tvPdfShare;

    @NonNull
    public final TextView tvShareAsImage;

    @NonNull
    public final TextView tvShareMoreImage;

    @NonNull
    public final TextView tvShareMorePdf;

    @NonNull
    public final View vDivider1;

    @NonNull
    public final View vDivider2;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against null.
     */
    private DialogFragmentExportPdfBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVipImage,
            @NonNull ImageView ivVipImage2, @NonNull ImageView ivVipImage3,
            @NonNull LinearLayout llShareAsImage, @NonNull LinearLayout llShareAsImageMore,
            @NonNull LinearLayout llShareAsPdf, @NonNull LinearLayout llShareAsPdfMore,
            @NonNull TextView tvPdfShare, @NonNull TextView tvShareAsImage,
            @NonNull TextView tvShareMoreImage, @NonNull TextView tvShareMorePdf,
            @NonNull View vDivider1, @NonNull View vDivider2) {
        this.rootView = rootView;
        this.ivVipImage = ivVipImage;
        this.ivVipImage2 = ivVipImage2;
        this.ivVipImage3 = ivVipImage3;
        this.llShareAsImage = llShareAsImage;
        this.llShareAsImageMore = llShareAsImageMore;
        this.llShareAsPdf = llShareAsPdf;
        this.llShareAsPdfMore = llShareAsPdfMore;
        this.tvPdfShare = tvPdfShare;
        this.tvShareAsImage = tvShareAsImage;
        this.tvShareMoreImage = tvShareMoreImage;
        this.tvShareMorePdf = tvShareMorePdf;
        this.vDivider1 = vDivider1;
        this.vDivider2 = vDivider2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is
     * attached nowhere; the caller must place getRoot in a view tree itself.
     */
    @NonNull
    public static DialogFragmentExportPdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachment always false, so the inflater can build
     * layout parameters suited to that parent without attaching. Attaching is then done by hand,
     * which means parent must not be null when attachToParent is true, since addView is called on
     * it directly.
     */
    @NonNull
    public static DialogFragmentExportPdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_export_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths share bind, so freshly inflated and supplied trees get the same null
        // checks and error message.
        return bind(root);
    }

    @NonNull
    public static DialogFragmentExportPdfBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is a single exit for every failed lookup: a break skips the
        // constructor and falls through to the error code below. Because id is assigned just
        // before each lookup, it still holds the failed id after the break. For example, if
        // iv_vip_image and iv_vip_image2 are found but iv_vip_image3 is not, id equals
        // R.id.iv_vip_image3 and the remaining ids are never checked.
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

            id = R.id.ll_share_as_image_more;
            LinearLayout llShareAsImageMore = ViewBindings.findChildViewById(rootView, id);
            if (llShareAsImageMore == null) {
                break missingId;
            }

            id = R.id.ll_share_as_pdf;
            LinearLayout llShareAsPdf = ViewBindings.findChildViewById(rootView, id);
            if (llShareAsPdf == null) {
                break missingId;
            }

            id = R.id.ll_share_as_pdf_more;
            LinearLayout llShareAsPdfMore = ViewBindings.findChildViewById(rootView, id);
            if (llShareAsPdfMore == null) {
                break missingId;
            }

            id = R.id.tv_pdf_share;
            TextView tvPdfShare = ViewBindings.findChildViewById(rootView, id);
            if (tvPdfShare == null) {
                break missingId;
            }

            id = R.id.tv_share_as_image;
            TextView tvShareAsImage = ViewBindings.findChildViewById(rootView, id);
            if (tvShareAsImage == null) {
                break missingId;
            }

            id = R.id.tv_share_more_image;
            TextView tvShareMoreImage = ViewBindings.findChildViewById(rootView, id);
            if (tvShareMoreImage == null) {
                break missingId;
            }

            id = R.id.tv_share_more_pdf;
            TextView tvShareMorePdf = ViewBindings.findChildViewById(rootView, id);
            if (tvShareMorePdf == null) {
                break missingId;
            }

            id = R.id.v_divider1;
            View vDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider1 == null) {
                break missingId;
            }

            id = R.id.v_divider2;
            View vDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider2 == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned a view; the cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new DialogFragmentExportPdfBinding((LinearLayout) rootView, ivVipImage,
                    ivVipImage2, ivVipImage3, llShareAsImage, llShareAsImageMore, llShareAsPdf,
                    llShareAsPdfMore, tvPdfShare, tvShareAsImage, tvShareMoreImage, tvShareMorePdf,
                    vDivider1, vDivider2);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message
        // shows a readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
