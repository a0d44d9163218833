/*
 * Shows the user's transactions in a pull-to-refresh list. On setup the list gets an empty adapter
 * and a first load starts. Each load, first or from a swipe, shows the refresh spinner and
 * requests transactions from the API helper. The response goes to putDataInViews, which toggles
 * the empty placeholder and replaces the adapter's rows. hideRefresher stops the spinner whenever
 * the base class calls it.
 */
package com.misano.arzongram.view.profile.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misano.arzongram.R
import com.misano.arzongram.model.Transaction
import com.misano.arzongram.model.rest.transactions.TransactionsResponse
import com.misano.arzongram.repository.Provider
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.getAdp
import ir.misano.basemodule.commons.hide
import ir.misano.basemodule.commons.init
import ir.misano.basemodule.commons.show
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.interfaces.OnItemClickListener

class TransactionsFragment : BaseFragment(), OnItemClickListener<Transaction> {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.transactions_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //set toolbar title
        requireView().findViewById<TextView>(R.id.tvTitleToolbar).text =
            getString(R.string.transactions)
        requireView().findViewById<ConstraintLayout>(R.id.lnrBack).back()
        //init rv
        requireView().findViewById<RecyclerView>(R.id.rvData).init()
        // The adapter starts with an empty list. putDataInViews later fetches this same adapter
        // with getAdp, so it must be attached before any response arrives.
        requireView().findViewById<RecyclerView>(R.id.rvData).adapter =
            TransactionsAdapter(listener = this)

        // The first load starts before the refresh listener is attached. The listener only covers
        // later swipes, and each swipe runs the same getData path.
        getData()
        //set swipe refreshlayout listener
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresher)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    getData()
                }
            })
    }

    private fun getData() {
        // The spinner is shown on every request, including the first, not only on user swipes.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresher).show()
        Provider.provideApiHelper(this).getTransactions {
            putDataInViews(it)
        }
    }

    /**
     * Besides the base behaviour, this also stops the swipe layout's own spinner so it does not
     * keep spinning after a load.
     */
    override fun hideRefresher() {
        super.hideRefresher()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresher).hide()
    }

    /**
     * The placeholder is visible only when the returned list is empty. For example, zero
     * transactions shows it, and one or more hides it. The rows are replaced, not appended, so a
     * refresh never duplicates entries.
     */
    private fun putDataInViews(response: TransactionsResponse) {
        //set list empty status
        requireView().findViewById<LinearLayout>(R.id.lnrEmpty)
            .visibleByBoolean(response.userTransactions.isEmpty())
        requireView().findViewById<TextView>(R.id.tvEmpty)
            .text = getString(R.string.transactions_empty)
        //init adapter data
        requireView().findViewById<RecyclerView>(R.id.rvData).getAdp<TransactionsAdapter>()
            .setData(response.userTransactions)
    }

    /**
     * Tapping a transaction row has no effect.
     */
    override fun onItemClick(item: Transaction) {

    }
}
