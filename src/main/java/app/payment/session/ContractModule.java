/*
 * A view model that builds its ContractRepositoryImpl once, at construction, from the Contract
 * passed in.
 */
package app.payment.session;

import app.base.BaseViewModel;

import contract.Contract;

import app.contract.repository.ContractRepositoryImpl;

public final class ContractModule extends BaseViewModel {
    public final ContractRepositoryImpl repository;

    public ContractModule(Contract contract) {
        this.repository = new ContractRepositoryImpl(contract);
    }
}
