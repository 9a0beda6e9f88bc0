/*
 * Single-method callback that receives one CMSItem.
 */
package com.renbevia.velderioModule.interfaces;

import com.renbevia.velderioModule.entities.CMSItem;

public interface CMSModelResponseListener {

    void onResponse(CMSItem item);
}
