/*
 * Runs a UPnP ContentDirectory Browse of one container's direct children and turns the outcome
 * into Handler messages. The UPnP library calls received or failure, and the Handler carries the
 * result to whichever thread owns it, so the caller never touches the result from the library's
 * callback.
 */
package com.norvaro.touying.FileBrowse;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.norvaro.touying.entity.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * Browses the direct children of a container and hands them to the handler: message 2 with the
 * list of ContentItems on success, message 0 on failure.
 */
public class ContentBrowseActionCallback extends Browse {

	/**
	 * Passed into every ContentItem built from the result.
	 */
	private Service service;
	private Handler handler;

	public ContentBrowseActionCallback(Activity activity, Service service, Container container,
			Handler handler) {
		// Requests every property ("*") starting at index 0. A requested count of 0 asks the
		// server for all children, and null gives no sort order.
		super(service, container.getId(), BrowseFlag.DIRECT_CHILDREN, "*", 0, null);
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void received(ActionInvocation actionInvocation, DIDLContent didl) {
		// Containers are added before items, so folders head the list, followed by files, each
		// group in the server's order.
		List<ContentItem> list = new ArrayList<ContentItem>();
		for (Container child : didl.getContainers()) {
			list.add(new ContentItem(child, service));
		}
		for (Item child : didl.getItems()) {
			list.add(new ContentItem(child, service));
		}
		handler.sendMessage(Message.obtain(handler, 2, list));
	}

	/**
	 * Status changes are ignored, so only the final result or the failure reaches the handler.
	 */
	@Override
	public void updateStatus(Status status) {
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		// The error response and default message are not forwarded, so the receiver only learns
		// that the browse failed.
		handler.sendEmptyMessage(0);
	}
}
