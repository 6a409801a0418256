/*
 * Holds a view model whose only field is a newly created AuthorityRepositoryImpl.
 */
package app.payment.session;

import app.base.BaseViewModel;

import provider.repository.AuthorityRepositoryImpl;

public final class ConfigModule extends BaseViewModel {
    public final AuthorityRepositoryImpl repository = new AuthorityRepositoryImpl();
}
