/*
 * Binds the activity_report_user layout, a ConstraintLayout root with a text input, a title, a
 * report action and a cancel action, to four public fields. Both inflate overloads finish in bind,
 * so inflating and binding share one path. bind builds the binding only if every required id is
 * found below the root, and otherwise throws, naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportUserBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final BBAppCompatTextView btnReport;

    public final AppCompatEditText etReport;

    public final BBAppCompatTextView tvReportCancel;

    public final BBAppCompatTextView tvReportDescTitle;

    private ReportUserBinding(ConstraintLayout rootView, BBAppCompatTextView btnReport,
                              AppCompatEditText etReport, BBAppCompatTextView tvReportCancel,
                              BBAppCompatTextView tvReportDescTitle) {
        this.rootView = rootView;
        this.btnReport = btnReport;
        this.etReport = etReport;
        this.tvReportCancel = tvReportCancel;
        this.tvReportDescTitle = tvReportDescTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and without attaching.
     */
    public static ReportUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportUserBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater itself never attaches the view; addView below does it on request, so a true
        // attachToParent with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_report_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportUserBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is updated before every lookup so that, on a break, it holds the id of the view
            // that was not found.
            id = R.id.btnReport;
            BBAppCompatTextView btnReport = ViewBindings.findChildViewById(rootView, id);
            if (btnReport == null) {
                break missingId;
            }

            id = R.id.etReport;
            AppCompatEditText etReport = ViewBindings.findChildViewById(rootView, id);
            if (etReport == null) {
                break missingId;
            }

            id = R.id.tvReportCancel;
            BBAppCompatTextView tvReportCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvReportCancel == null) {
                break missingId;
            }

            id = R.id.tvReportDescTitle;
            BBAppCompatTextView tvReportDescTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReportDescTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout, even
            // though every child was found.
            return new ReportUserBinding((ConstraintLayout) rootView, btnReport, etReport,
                    tvReportCancel, tvReportDescTitle);
        }
        // The failing id is reported by its resource name, taken from the root's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
