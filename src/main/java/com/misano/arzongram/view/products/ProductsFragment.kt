/*
 * Lists the products of one category whose id and name arrive through the fragment arguments. The
 * list is loaded from the API helper at start and again on pull-to-refresh, and each response
 * replaces the cached list. Typing in the search field filters that cached list locally, and
 * tapping an item opens a detail fragment. onActivityCreated must read the arguments and attach
 * the adapter before getData runs, because later steps read categoryId and fetch the adapter from
 * the RecyclerView.
 */
package com.misano.arzongram.view.products

import android.os.Bundle
import android.view.Gravity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.misano.arzongram.R
import com.misano.arzongram.model.ProductModel
import com.misano.arzongram.model.rest.product.ProductListResponse
import com.misano.arzongram.repository.Provider

import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.*
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.products_fragment.*

class ProductsFragment : BaseFragment(), OnItemClickListener<ProductModel> {

    // Holds the last fetched list. Until the first response arrives, a search filters an empty
    // list and always reports no result.
    private var data: List<ProductModel> = emptyList()
    // Stays -1 until onActivityCreated reads the real id from the arguments.
    private var categoryId = -1

    companion object {
        /**
         * The bundle keys set here must match the ones read in onActivityCreated.
         */
        fun newInstance(categoryId: Int, categoryName: String): ProductsFragment {
            val fragment = ProductsFragment()
            val bundle = Bundle()
            bundle.putInt("categoryId", categoryId)
            bundle.putString("categoryName", categoryName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.products_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if the fragment was created without an arguments bundle, for example when
        // newInstance is bypassed.
        tvTitleToolbar.text = arguments?.getString("categoryName","")!!
        categoryId = arguments?.getInt("categoryId")!!

        etSearch.setCharacterDelay(100)
        etSearch.animateText(getString(R.string.search))

        rvProducts.init()
        // This adapter has to be set before getData, since putDataInViews and search fetch it back
        // through getAdp<ProductsAdapter>.
        rvProducts.adapter = ProductsAdapter(this)

        getData()

        refresher.setOnRefreshListener {
            getData()
        }

        lnrBack.back()

        tvEmpty.text = getString(R.string.works_empty)

        configSearch()
    }

    private fun getData(){
        refresher.show()
        Provider.provideApiHelper(this).products(categoryId) {
            // The cached list is replaced before the views are updated, so later searches run on
            // the newest data.
            data = it.data
            putDataInViews(it)
        }
    }

    override fun hideRefresher() {
        super.hideRefresher()
        refresher.hide()
    }

    private fun configSearch(){
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The list is filtered again on every text change.
                search(s.toString())
            }
        })

        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v?.text.toString())
                requireActivity().hideKeyboard()
            }
            // Returning false lets the default editor-action handling still run after the search.
            false
        }
    }

    private fun search(text: String) {
        val filtered = ArrayList<ProductModel>()
        data.forEach {
            // contains is case-sensitive. An empty query matches every item, so clearing the field
            // restores the full list.
            if (it.name.contains(text)) {
                filtered.add(it)
            }
        }

        if (filtered.size > 0) {
            tvSearchFailed.changeVisibility(View.GONE)
        } else {
            // Shows the no-results message with the query quoted inside it.
            tvSearchFailed.text = " نتیجه ای برای '$text' یافت نشد "
            tvSearchFailed.changeVisibility(View.VISIBLE)
        }

        rvProducts.getAdp<ProductsAdapter>().setData(filtered)
    }

    fun putDataInViews(response: ProductListResponse) {
        // The empty-state layout is shown only when the response has no items.
        lnrEmpty.visibleByBoolean(response.data.isEmpty())

        // The full response is shown here even if search text is still present in the field.
        rvProducts.getAdp<ProductsAdapter>().setData(response.data)

    }

    override fun onItemClick(item: ProductModel) {
        // fragmentManager is nullable, so a tap made while the fragment is detached opens nothing.
        fragmentManager?.apply {
            changeTo(
                R.id.fragContainer,
                ProductDetailsFragment.newInstance(item.id, item.name, item.price),
                gravity = Gravity.BOTTOM,
                addToBackStack = true
            )
        }
    }
}
