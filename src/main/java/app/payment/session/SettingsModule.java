/*
 * Holds a view model whose only field is a newly created SkuCouponRepositoryImpl.
 */
package app.payment.session;

import app.base.BaseViewModel;

import provider.repository.SkuCouponRepositoryImpl;

public final class SettingsModule extends BaseViewModel {
    public final SkuCouponRepositoryImpl repository = new SkuCouponRepositoryImpl();
}
