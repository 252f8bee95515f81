/*
 * Binds NovaMultiItem rows to four row layouts and turns taps and toggles into camera commands or
 * listener callbacks. In switch rows, the checked state comes from preferences stored under the
 * row's cmdId as text, and toggling the switch sends the new 0/1 value through CamRequester. The
 * new value is written back to preferences only when the camera reports success. Mode rows with a
 * nonzero cmdId go to onSettingItemClick. Other mode rows and device-default rows are routed by
 * dispatchItemAction, which compares the row title with the localized labels in ItemTypeInfo.
 * Nothing is reported until setListener supplies a listener.
 */
package cn.com.jalnenor.azdome.adapter.nova

import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.cam.rx.CamObserver
import app.cam.rx.CamRequester

import cn.com.jalnenor.azdome.global.CalveRelApplication
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean
import cn.com.dashview.R
import cn.com.privemex.util.PrefsHelper
import cn.com.privemex.util.ToastHelper

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NovaListAdapter(data: MutableList<NovaMultiItem>) :
        BaseMultiItemQuickAdapter<NovaMultiItem, BaseViewHolder>(data) {

    /**
     * Stays null until setListener is called; every callback uses a safe call, so taps before then
     * are ignored.
     */
    private var listener: ItemActionListener? = null

    /**
     * Shared by convert, which reads switch states, and by sendSettingCommand, which writes them;
     * both use cmdId.toString() as the key and "0" or "1" as the value.
     */
    private val prefs: PrefsHelper? = PrefsHelper(CalveRelApplication.getInstance(), true)

    interface ItemActionListener {
        fun onSettingItemClick(param: NovaMultiItem?)
        fun onTimeSync(param: NovaMultiItem?)
        fun onWifiNameChanged(param: NovaMultiItem?)
        fun onFormatSdCard(param: NovaMultiItem?)
        fun onWifiPasswordChanged(param: NovaMultiItem?)
        fun onFactoryReset(param: NovaMultiItem?)
    }

    /**
     * Each ITEM_* constant from NovaMultiItem.ItemTypeInfo is tied to its layout here, and convert
     * branches on the same constants.
     */
    init {
        addItemType(NovaMultiItem.ItemTypeInfo.ITEM_SWITCH, R.layout.item_novasetting_switch)
        addItemType(NovaMultiItem.ItemTypeInfo.ITEM_MODE, R.layout.item_novasetting)
        addItemType(NovaMultiItem.ItemTypeInfo.ITEM_TITLE, R.layout.recyclerview_nova_settings_title)
        addItemType(NovaMultiItem.ItemTypeInfo.ITEM_DEVICE_DEFAULT, R.layout.recyclerview_nova_setting_default)
    }

    /**
     * Matches by string equality on the title, so a row whose title is, for example, the
     * settings_date_time text calls onTimeSync. A null row, or a title matching none of the five
     * labels (the storage or device info labels, for instance), does nothing.
     */
    private fun dispatchItemAction(param: NovaMultiItem?) {
        when (param?.title) {
            NovaMultiItem.ItemTypeInfo.TYPE_TIME_SYNC -> {
                listener?.onTimeSync(param)
            }
            NovaMultiItem.ItemTypeInfo.TYPE_FORMAT_SD_CARD -> {
                listener?.onFormatSdCard(param)
            }
            NovaMultiItem.ItemTypeInfo.TYPE_WIFI_NAME -> {
                listener?.onWifiNameChanged(param)
            }
            NovaMultiItem.ItemTypeInfo.TYPE_WIFI_PASS -> {
                listener?.onWifiPasswordChanged(param)
            }
            NovaMultiItem.ItemTypeInfo.TYPE_FACTORY_DEFAULT -> {
                listener?.onFactoryReset(param)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: NovaMultiItem?) {
        with(helper) {
            when (itemViewType) {
                NovaMultiItem.ItemTypeInfo.ITEM_SWITCH -> {    //switch类型
                    // A key that was never stored reads as "0", so the switch starts unchecked; a
                    // null cmdId gives the key "null".
                    val state = prefs?.getString(item?.cmdId.toString(), "0")
                    // A recycled row still holds its previous item's listener, which must not see this change.
                    getView<SwitchCompat>(R.id.tv_nova_set).setOnCheckedChangeListener(null)
                    getView<SwitchCompat>(R.id.tv_nova_set).isChecked = state == "1"
                    getView<TextView>(R.id.tv_item).text = item?.title
                    // Maps checked to 1 and unchecked to 0. Because preferences change only in
                    // onSuccess, a failed send leaves the old value stored, and the next rebind
                    // shows it again.
                    getView<SwitchCompat>(R.id.tv_nova_set).setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) sendSettingCommand(item, 1) else sendSettingCommand(item, 0)
                    }
                }
                NovaMultiItem.ItemTypeInfo.ITEM_MODE -> {
                    // Visibility is set in both branches because a recycled row may still show an
                    // earlier item's subtitle.
                    if (item?.subtitle != null) {
                        getView<TextView>(R.id.tv_item_title).text = item.subtitle
                        getView<TextView>(R.id.tv_item_title).visibility = View.VISIBLE
                    } else {
                        getView<TextView>(R.id.tv_item_title).visibility = View.GONE
                    }
                    getView<TextView>(R.id.tv_item).text = item?.title
                    getView<RelativeLayout>(R.id.re_nova).setOnClickListener {
                        // A cmdId of 0, or none as the name-only constructors leave it (the
                        // Wi-Fi rows), goes through title dispatch.
                        if ((item?.cmdId ?: 0) != 0) {
                            listener?.onSettingItemClick(item)
                        } else {
                            dispatchItemAction(item)
                        }
                    }
                }
                NovaMultiItem.ItemTypeInfo.ITEM_TITLE -> {     //标题栏类型
                    item?.icon?.let { getView<ImageView>(R.id.ivSettingTitleIcon).setImageResource(it) }
                    item?.title?.let { getView<TextView>(R.id.tvSettingTitleName).text = it }

                }
                NovaMultiItem.ItemTypeInfo.ITEM_DEVICE_DEFAULT -> {
                    getView<TextView>(R.id.tvSettingName).text = item?.title
                    // A null subtitle leaves the text view empty.
                    getView<TextView>(R.id.nova_info_get).text = item?.subtitle
                    getView<RelativeLayout>(R.id.novaSetDefault).setOnClickListener {
                        dispatchItemAction(item)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Sends nothing if the row or its cmdId is null. On success, index is stored as "0" or "1",
     * the same form convert compares against "1".
     */
    private fun sendSettingCommand(param: NovaMultiItem?, index: Int) {
        if (param != null) {
            val cmdId = param.cmdId
            if (cmdId != null) {
                CamRequester().getRecordList(1, cmdId, index, object : CamObserver<CamListCmdBean>() {

                    override fun onSuccess(info: CamListCmdBean?) {
                        prefs?.putString2(param.cmdId.toString(), index.toString())
                        ToastHelper.showShortRes(R.string.dash_setting_toast)
                    }

                    override fun onFailure(throwable: Throwable) {
                        ToastHelper.showLongRes(R.string.dash_setting_error)
                    }
                })
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    fun setListener(listener: ItemActionListener?) {
        this.listener = listener
    }
}
