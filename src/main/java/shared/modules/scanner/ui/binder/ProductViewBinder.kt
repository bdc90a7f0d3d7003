package shared.modules.scanner.ui.binder

import binder.ProductItemBinder
import shared.modules.scanner.ui.viewmodel.VipViewModel

/** One product of the recommend VIP page's price grid (binder.ProductItemBinder); a tap picks it. */
class ProductViewBinder(viewModel: VipViewModel) :
    ProductItemBinder({ viewModel.selectedProduct.value }, viewModel::selectProduct)
