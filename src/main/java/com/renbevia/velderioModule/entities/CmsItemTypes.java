package com.renbevia.velderioModule.entities;

/**
 * The CMS page lists that FaqAndRulesActivity shows.
 */
public enum CmsItemTypes {
    /**
     * The lists FaqAndRulesActivity can show; values() returns them in this order.
     */
    FAQ,
    RULES,
    COPYRIGHT
}
