/*
 * Four purchase stages, from unpurchased through pending to purchased and acknowledged.
 */
package app.billing;

/**
 * Purchase state of one product, as BillingDataSource tracks it.
 */
public enum SkuState {
    SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
}
