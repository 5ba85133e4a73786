/*
 * Holds the currency-transfer binding and gives its root to RecyclerView.ViewHolder, so the
 * adapter reaches currencyTransferView and the selection views through getBinding.
 */
package app.chat.cell;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CurrencyTransferBinding;

public final class VirtualCurrencyTransferHolder extends RecyclerView.ViewHolder {

    private final CurrencyTransferBinding binding;

    public VirtualCurrencyTransferHolder(@NonNull CurrencyTransferBinding viewBinding) {
        super(viewBinding.getRoot());
        binding = viewBinding;
    }

    public final CurrencyTransferBinding getBinding() {
        return binding;
    }
}
