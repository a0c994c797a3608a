/*
 * Shows draw results for a date range picked by the user. Two date pickers write year-month-day
 * text into txtDate and txtDate1. The Show button reads both back, checks them with compareDates
 * and calls getDrawList, which chooses one of two Api_Hitter endpoints from the DrawType argument
 * and enqueues the request. The callback either toasts an error, shows the server's failure
 * message in txtEmpty, or groups the draws by date into DrawDateAdapter. onViewCreated must build
 * progressDialog and set date before any fetch or picker runs, and it fetches today's range once
 * when the view opens.
 */
package rax.hlsplayerdemo.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.util.Calendar
import okhttp3.ResponseBody
import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.app.App
import rax.hlsplayerdemo.base.KotlinBaseFragment
import rax.hlsplayerdemo.extension.compareDates
import rax.hlsplayerdemo.extension.gone
import rax.hlsplayerdemo.extension.toast
import rax.hlsplayerdemo.extension.visible
import rax.hlsplayerdemo.listeners.Api_Hitter
import rax.hlsplayerdemo.listeners.draw_bean.DrawResponse
import rax.hlsplayerdemo.listeners.draw_bean.ErrorModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

class SelectionFragment : KotlinBaseFragment(R.layout.fragment_selection) {
    /**
     * Holds the moment captured in onViewCreated. Both pickers open on it, and this class does not
     * update it when a date is picked, so they reopen on that day rather than on the last choice.
     */
    var date: Calendar? = null
    /**
     * These three hold the parts of today's date without zero padding, with the month already
     * one-based. They are used only to fill the two date fields on creation.
     */
    var SelectedDay: String = ""
    var SelectedMonth: String = ""
    var SelectedYear: String = ""
    /**
     * Built in onViewCreated. getDrawList dereferences it with !!, so a fetch before that point
     * throws.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * Created on first use, which is in onViewCreated when it is attached to the RecyclerView.
     * context!! throws if the fragment is not attached at that moment.
     */
    val adapter: DrawDateAdapter by lazy { DrawDateAdapter(context!!) }

    /**
     * Opens a dark picker on date and writes the chosen day into txtDate as year-month-day. The
     * picker's month is zero-based, so month index 2 with day 7 ends the text in -3-7, without
     * zero padding.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun startDateDialog() {
        val datePickerListener =
            DatePickerDialog.OnDateSetListener { view, selectedYear, selectedMonth, selectedDay ->
                val txtDate=requireView().findViewById<TextView>(R.id.txtDate)
                txtDate.setText("" + selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay)
            }
        DatePickerDialog(
            activity!!, AlertDialog.THEME_HOLO_DARK,
            datePickerListener,
            date!!.get(Calendar.YEAR),
            date!!.get(Calendar.MONTH),
            date!!.get(Calendar.DAY_OF_MONTH)
        ).show()

    }
    /**
     * Works the same as startDateDialog but fills txtDate1, the end of the range, and has no API
     * level requirement.
     */
    private fun endDateDialog() {
        val datePickerListener =
            DatePickerDialog.OnDateSetListener { view, selectedYear, selectedMonth, selectedDay ->
                val txtDate1=requireView().findViewById<TextView>(R.id.txtDate1)
                txtDate1.setText("" + selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay)
            }
        DatePickerDialog(
            activity!!, AlertDialog.THEME_HOLO_DARK,
            datePickerListener,
            date!!.get(Calendar.YEAR),
            date!!.get(Calendar.MONTH),
            date!!.get(Calendar.DAY_OF_MONTH)
        ).show()

    }
    /**
     * Reads the text of both date fields and fetches only when compareDates accepts the pair.
     * Otherwise it shows a toast and leaves the list as it is.
     */
    private fun getData() {
        val startdate=requireView().findViewById<TextView>(R.id.txtDate).text.toString()
        val enddate=requireView().findViewById<TextView>(R.id.txtDate1).text.toString()
if (compareDates(startdate, enddate)){
    getDrawList(requireView().findViewById<TextView>(R.id.txtDate).text.toString(),requireView().findViewById<TextView>(R.id.txtDate1).text.toString())
}
else{
    toast("End date cannot before start date")
}

    }


    /**
     * Shows the progress dialog, then sends the range asynchronously. The callback branches below
     * hide the dialog again once they have handled the response or failure.
     */
    private fun getDrawList(SelectedDate: String,endDate: String) {
        progressDialog!!.show()
        val gson = Gson()
        // With no argument or a missing key the draw type falls back to Pick, which selects
        // getDrawList; any other value selects getLuckyDrawList.
        val drawType = arguments?.getString(DRAWTYPE, Pick) ?: Pick
        var call:Call<JsonObject>?=null
        if (drawType==Pick){
            call = Api_Hitter.ApiInterface()
                .getDrawList(SelectedDate,endDate, "getDrawValue")
        }
        else{
            call = Api_Hitter.ApiInterface()
                .getLuckyDrawList(SelectedDate,endDate, "getDrawValue")
        }

        // The callback touches views directly, relying on Retrofit's Android default of delivering
        // callbacks on the main thread.
        call?.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                progressDialog!!.hide()
                toast(t.message.toString())
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                // An unsuccessful response carries an error body instead of a body. The Retrofit
                // instance's own converter turns it into ErrorModel, and its message is toasted,
                // or an empty text when the message is null.
                if (response.body() == null && response.errorBody() != null) {
                    val errorConverter: Converter<ResponseBody, ErrorModel> = Api_Hitter.retrofit!!
                        .responseBodyConverter(ErrorModel::class.java, arrayOfNulls<Annotation>(0))
                    try {
                        val error: ErrorModel? =
                            errorConverter.convert(response.errorBody()!!)
                        Toast.makeText(App.application, error?.message ?: "", Toast.LENGTH_SHORT).show()
                        progressDialog?.hide()
                    } catch (e: IOException) {
                        progressDialog!!.hide()
                        toast(e.message.toString())
                        e.printStackTrace()
                    }
                } else if (response.body() != null) {
                    // Skips all view updates when the view is gone or lacks layout_draw, as after
                    // onDestroyView, but still hides the dialog below.
                    if (getView()?.findViewById<LinearLayout>(R.id.layout_draw)!=null) {
                        // A Status of Failure clears the list, hides layout_draw and shows the
                        // server's Message in txtEmpty instead.
                        if (response.body()!!.getAsJsonObject()
                                .get("Status").asString == "Failure"
                        ) {
                            adapter.clear()
                            adapter.notifyDataSetChanged()
                            requireView().findViewById<LinearLayout>(R.id.layout_draw).gone()
                            if (requireView().findViewById<TextView>(R.id.txtEmpty)!=null) {

                                requireView().findViewById<TextView>(R.id.txtEmpty).visible()
                            }
                            requireView().findViewById<TextView>(R.id.txtEmpty)
                                .setText(
                                    "${response.body()!!.getAsJsonObject()
                                        .get("Message").asString}"
                                )
                        } else {
                            if (requireView().findViewById<TextView>(R.id.txtEmpty)!=null) {
                                requireView().findViewById<TextView>(R.id.txtEmpty).gone()
                            }
                            requireView().findViewById<LinearLayout>(R.id.layout_draw).visible()
                            // Draws are grouped by date into (date, draws) pairs in first-seen
                            // order, so draws dated A, A, B become two rows: A with two draws and
                            // B with one.
                            val responseList: DrawResponse =
                                gson.fromJson(response.body(), DrawResponse::class.java)
                            val listDrawData =
                                responseList.drawData!!.groupBy { draw -> draw.date }.toList()
                            // txtEmpty is hidden on this branch, but its text is still set to the
                            // first draw's date.
                            requireView().findViewById<TextView>(R.id.txtEmpty)
                                .setText(responseList.drawData!!.get(0).date.toString())

                            adapter.clear()
                            adapter.add(listDrawData)
                            adapter.notifyDataSetChanged()
                        }
                    }
                        if (progressDialog != null) {
                            progressDialog!!.hide()
                        }
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        HomePageActivity.index=3
    }

    override fun onDestroyView() {
        // Dismisses rather than hides the dialog, so it is not left attached to a window after the
        // view is gone.
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.calendar).setOnClickListener {

            // startDateDialog needs API 24, so on older devices the start-date picker does not
            // open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startDateDialog()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.calendar1).setOnClickListener {
            endDateDialog()
        }
        requireView().findViewById<TextView>(R.id.txtShow).setOnClickListener {

            getData()
        }
        baselistener.toggleToolbar(false)
        // Created before the getDrawList call at the end of this method, which shows it with !!.
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage("Wait a sec...")
        progressDialog!!.setCanceledOnTouchOutside(false)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        adapter.clear()
        // Must be set before either picker can open, since both read it with !!.
        date = Calendar.getInstance()

        adapter.notifyDataSetChanged()

        SelectedYear = "" + date!!.get(Calendar.YEAR).toString()
        // Calendar months are zero-based, hence the +1.
        SelectedMonth = "" + (date!!.get(Calendar.MONTH) + 1).toString()
        SelectedDay = "" + date!!.get(Calendar.DAY_OF_MONTH).toString()
        requireView().findViewById<TextView>(R.id.txtDate).apply {
            setText("" + SelectedYear + "-" + SelectedMonth + "-" + SelectedDay)
        }
        requireView().findViewById<TextView>(R.id.txtDate1).apply {
            setText("" + SelectedYear + "-" + SelectedMonth + "-" + SelectedDay)
        }
        // Loads today's draws, as a one-day range, as soon as the view is created.
        getDrawList(requireView().findViewById<TextView>(R.id.txtDate).text.toString(),requireView().findViewById<TextView>(R.id.txtDate1).text.toString())

    }



    /**
     * DRAWTYPE is the argument key read in getDrawList. Pick selects getDrawList, and every other
     * value, such as LuckyFour, selects getLuckyDrawList.
     */
    companion object {
        const val DRAWTYPE="DrawType"
        const val Pick="0"
        const val LuckyFour="4"
    }
}
