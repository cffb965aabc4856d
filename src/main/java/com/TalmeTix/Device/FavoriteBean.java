/*
 * Holds one saved favorite as a name and a content string, with plain getters and setters; the
 * content describes the devices of the views.
 */
package com.TalmeTix.Device;

/**
 * 收藏夹的一项：名称和内容（各画面的设备）
 */
public class FavoriteBean {
	private String favoriteName;
	private String favoriteContent;

	public String getFavoriteName() {
		return favoriteName;
	}

	public void setFavoriteName(String favoriteName) {
		this.favoriteName = favoriteName;
	}

	public String getFavoriteContent() {
		return favoriteContent;
	}

	public void setFavoriteContent(String favoriteContent) {
		this.favoriteContent = favoriteContent;
	}
}
