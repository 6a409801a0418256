package app.payment.session;

import app.base.BaseViewModel;

import app.contract.Contract;

import app.contract.repository.ContractRepositoryImpl;

import t6.h_2;

public final class ContractModule extends BaseViewModel {
    public final ContractRepositoryImpl contract;

    /**
     * Each module wraps the given contract in a new repository of its own.
     */
    public ContractModule(Contract contract) {
        h_2.g("contract", contract);
        this.contract = new ContractRepositoryImpl(contract);
    }
}
