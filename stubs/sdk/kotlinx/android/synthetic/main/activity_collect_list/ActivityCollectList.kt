// Stand-in for the kotlin-android-extensions plugin (it no longer runs with Kotlin 1.9.22): the
// view accessors of layout activity_collect_list, one findViewById per id (the view must be there).
package kotlinx.android.synthetic.main.activity_collect_list

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.callarex.hhz.R
import com.liaoinstan.springview.widget.SpringView

/**
 * Nothing is cached; the plugin's accessors cache each view per Activity after the first lookup.
 */
val Activity.tool_bar_title: TextView get() = findViewById(R.id.tool_bar_title)!!
val Activity.tool_bar_back_layout: LinearLayout get() = findViewById(R.id.tool_bar_back_layout)!!
val Activity.collect_listview: RecyclerView get() = findViewById(R.id.collect_listview)!!
val Activity.collect_springview: SpringView get() = findViewById(R.id.collect_springview)!!
val Activity.collect_no_data_layout: LinearLayout get() = findViewById(R.id.collect_no_data_layout)!!
val Activity.collect_data_list_layout: LinearLayout get() = findViewById(R.id.collect_data_list_layout)!!
