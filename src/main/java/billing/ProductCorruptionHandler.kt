/*
 * Holds one untyped field that is either a function for producing replacement data after a
 * DataStore CorruptionException, or a copied list of ProductDetailsParams checked by
 * validateProductDetails. Each method casts the field to the one type it needs, so which
 * constructor or setter ran decides which methods can work.
 */
package billing

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.a_2
import functions.IndexedFunction

class ProductCorruptionHandler : a_2 {
    // Holds either the data producer or the list of product details parameters
    private var data : Any? = null

    constructor(produceNewData: IndexedFunction)  {
        data = produceNewData;
    }

    constructor() {

    }
    /**
     * Passes the exception to the function given to the first constructor and returns whatever it
     * produces.
     */
    override fun a(ex: CorruptionException): Any? {
        return (data as IndexedFunction).invoke(ex)
    }

    fun validateProductDetails() {
        // An unset or empty list is rejected with IllegalArgumentException before any element is
        // read, and a null element is rejected the same way inside the loop.
        if (data == null || (data as ArrayList<*>).isEmpty()) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        val first = (data as ArrayList<*>)[0] as ProductDetailsParams?

        for (i in 0 until (data as ArrayList<*>).size) {
            val productDetailsParams = (data as ArrayList<*>)[i] as ProductDetailsParams?
                ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            if (i != 0) {
                productDetailsParams.getProductDetails()!!
                first!!.getProductDetails()!!
                throw NullPointerException()
            }
        }

        // Every list that passes the checks above ends in a NullPointerException
        first!!.getProductDetails()!!
        throw NullPointerException()
    }

    fun setData(list: List<ProductDetailsParams>) {
        // Copies the list, so later changes to the caller's list do not reach the stored one.
        val arrayList = ArrayList<ProductDetailsParams>(list)
        data = arrayList
    }
}
