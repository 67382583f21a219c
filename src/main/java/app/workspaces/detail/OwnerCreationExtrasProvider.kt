/*
 * Produces view model creation extras by trying the explicit producer first, then the lazy owner's
 * default extras, then empty extras.
 */
package app.workspaces.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is only resolved when no producer is given.
        return extrasProducer?.invoke() ?: owner.value.let { w ->
            if (w is HasDefaultViewModelProviderFactory)
                // Owners that lack a default factory get CreationExtras.Empty instead.
                w.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    }
}
