/*
 * Wraps one DIDL entry from a content directory with the UPnP service that returned it. The
 * constructor used records whether the entry is a container or an item. getContainer and getItem
 * each return the entry cast to its type, or null when the flag says it is the other kind.
 * toString gives the entry title.
 */
package com.norvaro.touying.entity;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

public class ContentItem {
	private Boolean isContainer;

	private String id;

	private DIDLObject content;

	private Service service;

	private Device device;

	public ContentItem(Container content, Service service) {
		this.service = service;
		this.content = content;
		this.id = content.getId();
		this.isContainer = true;
	}

	public ContentItem(Item content, Service service) {
		this.service = service;
		this.content = content;
		this.id = content.getId();
		this.isContainer = false;
	}

	public Container getContainer() {
		return isContainer ? (Container) content : null;
	}

	public Item getItem() {
		if (isContainer) {
			return null;
		} else {
			System.out.println(content + "~~");
			return (Item) content;
		}
	}

	public Service getService() {
		return service;
	}

	public Boolean isContainer() {
		return isContainer;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ContentItem that = (ContentItem) o;

		// Only the entry id is compared, so two wrappers with the same id are equal even if built
		// from different objects or services.
		if (!id.equals(that.id))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return content.hashCode();
	}

	@Override
	public String toString() {
		return content.getTitle();
	}
}
