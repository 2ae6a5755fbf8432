/*
 * A LitePal-mapped row that holds one message's title and content, read through its two getters.
 */
package com.cms.bean;

import org.litepal.crud.DataSupport;

/**
 * 一条已保存的推送消息，LitePal表ReceiverBean的一行。
 */
public class ReceiverBean extends DataSupport {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
