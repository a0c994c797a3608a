/*
 * Lists the draws of a single date, showing a time and a draw value on each row. DrawDateAdapter
 * creates one of these for each date row and fills it through add. Times are shortened before
 * display by dropping the seconds.
 */
package rax.hlsplayerdemo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.listeners.draw_bean.DrawDataItem

class DrawListAdapter(val context: Context) :
    RecyclerView.Adapter<DrawListAdapter.MyViewHolder>() {
    var data: ArrayList<DrawDataItem> = arrayListOf()

    fun add(dataItem: ArrayList<DrawDataItem>) {
        this.data.addAll(dataItem)
        notifyDataSetChanged()
    }
 fun clear() {
        this.data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

     /**
      * Splits on spaces. If there is a second part, it keeps the first five characters of the
      * first part and joins them back, so "09:30:00 PM" becomes "09:30 PM". A string with no space
      * is returned whole, seconds included.
      */
     private fun removeSecondsFromTimeString(time: String): CharSequence {
        val parts = time.split(" ")
        return if (parts.size > 1) {
            val timeWithoutSeconds = parts[0].substring(0, 5)
            "$timeWithoutSeconds ${parts[1]}"
        } else {
            parts[0]
        }
    }
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val list = data[position]
        // A null time becomes "", which has no space and is shown as empty.
        holder.itemView.findViewById<TextView>(R.id.draw_time).text = removeSecondsFromTimeString(list.time ?: "")
        holder.itemView.findViewById<TextView>(R.id.draw).text = list.draw
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.view_drawlist, parent, false)
        return MyViewHolder(itemView)
    }
}
