package com.zalmefen.connect.credentials.otp.base;

import androidx.fragment.app.Fragment;

import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;

/**
 * Base of the sign-in and update-mobile fragments: shows the progress and message dialogs their
 * view model asks for.
 */
public class BaseFragment extends Fragment {

    private ProgressDialogCustom progressDialog;

    /**
     * Call once the view exists: the observers live as long as the view.
     */
    public void setupCommonObservers(BaseAndroidViewModel viewModel) {
        viewModel.getShowProgressDialog().observe(getViewLifecycleOwner(), event -> {
            Boolean show = event.getContentIfNotHandled();
            if (show != null) showProgressDialog(show);
        });
        viewModel.getShowCommonMessageDialog().observe(getViewLifecycleOwner(), event -> {
            String msg = event.getContentIfNotHandled();
            if (msg != null) showCommonMessageDialog(msg);
        });
        viewModel.getShowSuccessMessageDialog().observe(getViewLifecycleOwner(), event -> {
            String msg = event.getContentIfNotHandled();
            if (msg != null) showSuccessMessageDialog(msg);
        });
        viewModel.getShowErrorMessageDialog().observe(getViewLifecycleOwner(), event -> {
            String msg = event.getContentIfNotHandled();
            if (msg != null) showErrorMessageDialog(msg);
        });
    }

    public void setupObservers() {
    }

    public void setupView() {
    }

    /**
     * Shows or hides the one progress dialog of this fragment; repeated calls do not stack.
     */
    public void showProgressDialog(boolean show) {
        if (show) {
            if (progressDialog == null) progressDialog = new ProgressDialogCustom(requireContext());
            if (!progressDialog.isShowing()) progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showErrorMessageDialog(String msg) {
        new DialogCommonError(requireContext(), msg).show();
    }

    public void showSuccessMessageDialog(String msg) {
        new DialogCommonSuccess(requireContext(), msg).show();
    }

    /**
     * A server message that is neither a success nor an input error, shown in the common dialog.
     */
    public void showCommonMessageDialog(String msg) {
        new DialogCommonError(requireContext(), msg).show();
    }

    public void onBackPress() {
        requireActivity().onBackPressed();
    }

    public String getSimpleName() {
        return getClass().getSimpleName();
    }
}
