package model

/**
 * A subscription product as the plans screen's observers hand it on (PlansHandler, ProductsHandler): the server's plan
 * and the store's product for it are the same record, its id and its price.
 */
typealias SubscriptionProduct = app.model.Subscription
