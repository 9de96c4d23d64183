package unnamed;

/**
 * Type of BinderStub's interceptor field; nothing implements it yet.
 */
public interface TransactionInterceptor {
}
