/*
 * Maps a JSON article-list reply onto Java objects through Gson @SerializedName keys: a status
 * trio (ret, err_code, return_msg), a paging cursor in NextBean, the articles in DatasBean and ad
 * slot settings in AdsBean. Each Java field name matches its key, so the annotations keep the wire
 * names fixed if a field is renamed. Objects and lists stay null when their key is absent.
 * DatasBean also has isReadOver, which has no @SerializedName and defaults to false; setReadOver
 * changes it after parsing.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested beans, so field changes alter the derived
 * serialization identity of each class.
 */
public class ArticleListResponseEntity implements Serializable{

	@SerializedName(value = "ret")
	private String ret;
	@SerializedName(value = "err_code")
	private String err_code;
	@SerializedName(value = "return_msg")
	private String return_msg;
	/**
	 * Null when the reply has no next key, so a reader must check it before asking for page or
	 * start_id.
	 */
	@SerializedName(value = "next")
	private NextBean next;

	/**
	 * The article list; it is null, not empty, when the key is missing, so iterate only after a
	 * null check.
	 */
	@SerializedName(value = "datas")
	private List<DatasBean> datas;

	@SerializedName(value = "ads")
	private List<AdsBean> ads;


	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getErr_code() {
		return err_code;
	}

	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}

	public NextBean getNext() {
		return next;
	}

	public void setNext(NextBean next) {
		this.next = next;
	}

	public List<AdsBean> getAds() {
		return ads;
	}

	public void setAds(List<AdsBean> ads) {
		this.ads = ads;
	}

	public List<DatasBean> getDatas() {
		return datas;
	}

	public void setDatas(List<DatasBean> datas) {
		this.datas = datas;
	}

	/**
	 * A cursor object with one String and two ints. The ints read as 0 when their keys are
	 * missing, so a reply with page 0 cannot be told apart from one that omits page.
	 */
	public static class NextBean implements Serializable{

		@SerializedName(value = "start_id")
		private String start_id;
		/**
		 * A primitive int, so a JSON value larger than the int range cannot be held here and fails
		 * to parse instead of being stored.
		 */
		@SerializedName(value = "last_time")
		private int last_time;
		@SerializedName(value = "page")
		private int page;

		public String getStart_id() {
			return start_id;
		}

		public void setStart_id(String start_id) {
			this.start_id = start_id;
		}

		public int getLast_time() {
			return last_time;
		}

		public void setLast_time(int last_time) {
			this.last_time = last_time;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}
	}

	/**
	 * Unlike the other beans, every field here starts with a value: ad_group and ad_row are "0",
	 * the sdk, open and id fields are "", and image_model is "1". The implicit no-argument
	 * constructor runs these initializers, so Gson keeps them for any key the reply leaves out.
	 */
	public static class AdsBean implements Serializable {
		@SerializedName(value = "ad_group")
		private String ad_group = "0";

		public String getAd_group() {
			return ad_group;
		}

		public void setAd_group(String ad_group) {
			this.ad_group = ad_group;
		}

		/**
		 * Declared after the ad_group accessors. Member order does not affect how Gson maps the
		 * fields.
		 */
		@SerializedName(value = "ad_row")
		private String ad_row = "0";

		@SerializedName(value = "sdk_type")
		private String sdk_type = "";
		@SerializedName(value = "open_type")
		private String open_type = "";
		@SerializedName(value = "ad_appid")
		private String ad_appid = "";
		@SerializedName(value = "ad_codeid")
		private String ad_codeid = "";
		@SerializedName(value = "image_model")
		private String image_model = "1";//（0=小图，1=大图，默认为1）

		/**
		 * The ad_row setter sits apart from getAd_row, which comes last in the class. They are
		 * still a normal pair.
		 */
		public void setAd_row(String ad_row) {
			this.ad_row = ad_row;
		}

		public String getSdk_type() {
			return sdk_type;
		}

		public void setSdk_type(String sdk_type) {
			this.sdk_type = sdk_type;
		}

		public void setOpen_type(String open_type) {
			this.open_type = open_type;
		}

		public String getAd_codeid() {
			return ad_codeid;
		}

		public void setAd_codeid(String ad_codeid) {
			this.ad_codeid = ad_codeid;
		}

		public String getAd_appid() {
			return ad_appid;
		}

		public void setAd_appid(String ad_appid) {
			this.ad_appid = ad_appid;
		}

		public String getImage_model() {
			return image_model;
		}

		public void setImage_model(String image_model) {
			this.image_model = image_model;
		}

		public String getAd_row() {
			return ad_row;
		}
		public String getOpen_type() {
			return open_type;
		}

	}

	/**
	 * One article entry. Most values arrive as Strings, even numeric-looking ones such as art_id,
	 * duration and allow_comment, while show_read_or_time and read_cnt are ints that read as 0
	 * when absent.
	 */
	public static class DatasBean implements Serializable{

		@SerializedName(value = "art_id")
		private String art_id;
		@SerializedName(value = "duration")
		private String duration;
		@SerializedName(value = "art_classify")
		private String art_classify;
		@SerializedName(value = "req_id")
		private String req_id;
		@SerializedName(value = "allow_comment")
		private String allow_comment;
		/**
		 * A list of picture addresses. It is null when the key is missing, and may hold any number
		 * of entries, so check size before indexing.
		 */
		@SerializedName(value = "art_pic")
		private List<String> art_pic;
		@SerializedName(value = "art_url")
		private String art_url;
		@SerializedName(value = "art_title")
		private String art_title;
		@SerializedName(value = "video_source")
		private String video_source;
		@SerializedName(value = "art_timestr")
		private String art_timestr;
		@SerializedName(value = "read_bold")
		private String read_bold;
		@SerializedName(value = "read_hot")
		private String read_hot;
		@SerializedName(value = "art_timeago")
		private String art_timeago;
		@SerializedName(value = "read_desc")
		private String read_desc;
		@SerializedName(value = "art_typeid")
		private String art_typeid;
		/**
		 * An int flag. A missing key and a value of 0 both end up as 0.
		 */
		@SerializedName(value = "show_read_or_time")
		private int show_read_or_time;
		@SerializedName(value = "art_typename")
		private String art_typename;
		@SerializedName(value = "art_picmode")
		private String art_picmode;
		/**
		 * An int count. Absent means 0, and a value outside the int range fails parsing.
		 */
		@SerializedName(value = "read_cnt")
		private int read_cnt;

		public String getRead_desc() {
			return read_desc;
		}

		public void setRead_desc(String read_desc) {
			this.read_desc = read_desc;
		}

		public String getRead_bold() {
			return read_bold;
		}

		public void setRead_bold(String read_bold) {
			this.read_bold = read_bold;
		}

		public String getRead_hot() {
			return read_hot;
		}

		public void setRead_hot(String read_hot) {
			this.read_hot = read_hot;
		}

		public String getArt_typename() {
			return art_typename;
		}

		public void setArt_typename(String art_typename) {
			this.art_typename = art_typename;
		}

		/**
		 * 是否已阅读完毕
		 */
		private boolean isReadOver;

		public String getArt_picmode() {
			return art_picmode;
		}

		public void setArt_picmode(String art_picmode) {
			this.art_picmode = art_picmode;
		}

		public int getRead_cnt() {
			return read_cnt;
		}

		public void setRead_cnt(int read_cnt) {
			this.read_cnt = read_cnt;
		}

		public String getArt_typeid() {
			return art_typeid;
		}

		public void setArt_typeid(String art_typeid) {
			this.art_typeid = art_typeid;
		}

		public String getArt_id() {
			return art_id;
		}

		public void setArt_id(String art_id) {
			this.art_id = art_id;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public String getArt_classify() {
			return art_classify;
		}

		public void setArt_classify(String art_classify) {
			this.art_classify = art_classify;
		}

		public String getReq_id() {
			return req_id;
		}

		public void setReq_id(String req_id) {
			this.req_id = req_id;
		}

		public String getAllow_comment() {
			return allow_comment;
		}

		public void setAllow_comment(String allow_comment) {
			this.allow_comment = allow_comment;
		}

		public String getArt_url() {
			return art_url;
		}

		public void setArt_url(String art_url) {
			this.art_url = art_url;
		}

		public String getArt_title() {
			return art_title;
		}

		public void setArt_title(String art_title) {
			this.art_title = art_title;
		}

		public String getVideo_source() {
			return video_source;
		}

		public void setVideo_source(String video_source) {
			this.video_source = video_source;
		}

		public String getArt_timestr() {
			return art_timestr;
		}

		public void setArt_timestr(String art_timestr) {
			this.art_timestr = art_timestr;
		}

		public List<String> getArt_pic() {
			return art_pic;
		}

		public void setArt_pic(List<String> art_pic) {
			this.art_pic = art_pic;
		}

		public int getShow_read_or_time() {
			return show_read_or_time;
		}

		public void setArt_timeago(String art_timeago) {
			this.art_timeago = art_timeago;
		}


		public String getArt_timeago() {
			return art_timeago;
		}

		public void setShow_read_or_time(int show_read_or_time) {
			this.show_read_or_time = show_read_or_time;
		}

		/**
		 * For the field isReadOver, the accessors follow the JavaBean boolean form: isReadOver()
		 * reads it and setReadOver writes it.
		 */
		public boolean isReadOver() {
			return isReadOver;
		}

		public void setReadOver(boolean readOver) {
			isReadOver = readOver;
		}
	}
}
