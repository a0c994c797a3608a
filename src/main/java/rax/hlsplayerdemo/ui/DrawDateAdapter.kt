/*
 * Shows draw results grouped by date, one row per pair of a date string and its draw items. Each
 * row shows a formatted date header above a nested list of that date's draws. Callers fill the
 * rows with add and empty them with clear, and both redraw the whole list. Each bind creates a
 * fresh DrawListAdapter for the row's nested RecyclerView and hands it that row's items.
 */
package rax.hlsplayerdemo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale

import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.listeners.draw_bean.DrawDataItem

class DrawDateAdapter(val context: Context) :
    RecyclerView.Adapter<DrawDateAdapter.MyViewHolder>() {
    var data: ArrayList<Pair<String?, List<DrawDataItem>>> = arrayListOf()

    /**
     * Appends after any existing groups, so a repeated group is shown twice; call clear first to
     * replace the contents.
     */
    fun add(dataItem: List<Pair<String?, List<DrawDataItem>>>) {
        this.data.addAll(dataItem)
        notifyDataSetChanged()
    }
    fun clear() {
        this.data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Dates without a "-" separator are shown as an empty string
    fun formatDate(dateString: String): String {
        var formattedDate = ""

        if (dateString.contains("-")) {
            // Both formats use the default locale, so a yyyy-MM-dd value comes out as a full
            // weekday, abbreviated month, day and year in the device language.
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputDateFormat = SimpleDateFormat("EEEE, MMM d, yyyy", Locale.getDefault())

            val date = inputDateFormat.parse(dateString)
            formattedDate = outputDateFormat.format(date)
        }

        return formattedDate
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val list = data[position]
        // A null date becomes an empty string, which formatDate turns into an empty header.
        holder.itemView.findViewById<TextView>(R.id.draw_date).text = formatDate(list.first ?: "")

        val each = DrawListAdapter(context)
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = each
        // DrawListAdapter.add takes an ArrayList, so each group's list must be an ArrayList at
        // runtime for this cast to succeed.
        val new = list.second as ArrayList<DrawDataItem>
        each.add(new)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.view_date, parent, false)
        return MyViewHolder(itemView)
    }
}
