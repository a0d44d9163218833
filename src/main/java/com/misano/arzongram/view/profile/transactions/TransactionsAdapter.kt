/*
 * Binds one transaction to a row of the transactions list. It shows the type, date and
 * description, and the price with its direction sign. The price is coloured by whether the
 * transaction is income. Each row passes a click to the listener given to the adapter.
 */
package com.misano.arzongram.view.profile.transactions

import android.view.View
import android.widget.TextView
import com.misano.arzongram.R
import com.misano.arzongram.model.Transaction
import ir.misano.basemodule.commons.getCollor
import ir.misano.basemodule.commons.toMoneyString
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

class TransactionsAdapter(
    data: List<Transaction> = listOf(),
    listener: OnItemClickListener<Transaction>
) :
    RvAdapter<Transaction>(R.layout.transactions_item, data, listener) {
    override fun onBindView(
        view: View,
        item: Transaction,
        position: Int,
        listener: OnItemClickListener<Transaction>?
    ) {

        view.findViewById<TextView>(R.id.tvTitle).text = item.type
        view.findViewById<TextView>(R.id.tvDate).text = item.date
        view.findViewById<TextView>(R.id.tvDetails).text = item.description
        // The sign goes after the formatted amount, separated by a space. For example, an income
        // of 5000 shows as the money string of 5000 followed by " +", and an expense shows " -".
        view.findViewById<TextView>(R.id.tvPrice).text = item.price.toMoneyString()+" "+if (item.isIncome) "+" else "-"
        // Income prices use the accent colour and all others use red, so colour and sign always
        // agree.
        view.findViewById<TextView>(R.id.tvPrice).setTextColor(
            view.context.getCollor(
                if (item.isIncome) R.color.colorAccent else R.color.red
            )
        )
        // When the listener is null, a tap on the row does nothing.
        view.setOnClickListener {
            listener?.onItemClick(item)
        }
    }
}
