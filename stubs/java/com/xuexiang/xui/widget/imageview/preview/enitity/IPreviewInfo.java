/* Stand-in for XUI's preview item type (the XUI library is served by no reachable registry): the image viewer needs only each item's address. */
package com.xuexiang.xui.widget.imageview.preview.enitity;
public interface IPreviewInfo { String getUrl(); }
