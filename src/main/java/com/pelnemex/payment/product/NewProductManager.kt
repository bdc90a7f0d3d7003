/*
 * Holds four product lists filled once from a serialized Products object cached under
 * "product.cache". One shared instance is created lazily, on the thread that first reads
 * instance.value.
 */
package com.pelnemex.payment.product

import com.pelnemex.common.storage.SerializeUtil
import com.pelnemex.payment.bean.ProductItem
import com.pelnemex.payment.bean.Products
import v1.AppContext
import java.util.Observable

class NewProductManager : Observable() {
    val extend1Products: ArrayList<ProductItem> = ArrayList()
    val extend2Products: ArrayList<ProductItem> = ArrayList()
    val personalProducts: ArrayList<ProductItem> = ArrayList()
    val commercialProducts: ArrayList<ProductItem> = ArrayList()


    init {
       // If the read gives null, all four lists stay empty; a non-null object of another type
       // makes the cast throw.
       val products =(SerializeUtil.readObject(AppContext.context, "product.cache") as Products?)
            if (products!=null){
                val personal = products.personal
                val commercial = products.commercial
                val extend1 = products.extend_1
                val extend2 = products.extend_2
                personalProducts.clear()
                commercialProducts.clear()
                extend1Products.clear()
                extend2Products.clear()
                 // A group is copied only when present, so a null group stays an empty list.
                 if (personal!=null){
                        personalProducts.addAll(personal)
                 }
                if (commercial!=null){
                    commercialProducts.addAll(commercial)
                }
                if (extend1!=null){
                    extend1Products.addAll(extend1)
                }
                if (extend2!=null){
                    extend2Products.addAll(extend2)
                }
            }

    }

    companion object {
        /**
         * Callers go through instance.value; SYNCHRONIZED runs the constructor and its cache read
         * once, even on concurrent first access.
         */
        val instance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NewProductManager() }
    }

}
