// Stand-in for the kotlin-android-extensions plugin (it no longer runs with Kotlin 1.9.22): the
// view accessors of layout activity_comment_two, one findViewById per id (the view must be there).
package kotlinx.android.synthetic.main.activity_comment_two

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callarex.hhz.R
import com.liaoinstan.springview.widget.SpringView

/**
 * Each access calls findViewById anew, and a missing view throws NullPointerException, whereas the
 * plugin caches found views per activity and yields null for an absent one.
 */
val Activity.tool_bar_title: TextView get() = findViewById(R.id.tool_bar_title)!!
val Activity.tool_bar_back_layout: LinearLayout get() = findViewById(R.id.tool_bar_back_layout)!!
val Activity.web_art_detail_write: LinearLayout get() = findViewById(R.id.web_art_detail_write)!!
val Activity.comment_two_listview: RecyclerView get() = findViewById(R.id.comment_two_listview)!!
val Activity.comment_two_springview: SpringView get() = findViewById(R.id.comment_two_springview)!!
val Activity.reply_comment_one_user_header: ImageView get() = findViewById(R.id.reply_comment_one_user_header)!!
val Activity.reply_comment_one_user_nick: TextView get() = findViewById(R.id.reply_comment_one_user_nick)!!
val Activity.reply_comment_one_user_content: TextView get() = findViewById(R.id.reply_comment_one_user_content)!!
val Activity.reply_comment_one_user_time: TextView get() = findViewById(R.id.reply_comment_one_user_time)!!
val Activity.reply_comment_one_user_zan_layout: LinearLayout get() = findViewById(R.id.reply_comment_one_user_zan_layout)!!
val Activity.reply_comment_one_user_zan_img: ImageView get() = findViewById(R.id.reply_comment_one_user_zan_img)!!
val Activity.reply_comment_one_user_zan_num: TextView get() = findViewById(R.id.reply_comment_one_user_zan_num)!!
