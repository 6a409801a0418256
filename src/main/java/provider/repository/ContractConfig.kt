package provider.repository

/** Request options: how many redirects the request may follow (the client follows none by default). */
class ContractConfig(val maxRedirects: Int)
