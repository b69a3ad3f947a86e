package unnamed;

public final class OnErrorReturnOperator<T> extends f0<T, T> {
    public final zq0<? super Throwable, ? extends T> fallback;

    public OnErrorReturnOperator(pz1<T> source, zq0<? super Throwable, ? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void m(uz1<? super T> observer) {
        q.b(new ReturnOnErrorSubscriber<>(observer, this.fallback));
    }

    public static final class ReturnOnErrorSubscriber<T> implements uz1<T>, hb0 {
        public final uz1<? super T> downstream;
        public final zq0<? super Throwable, ? extends T> fallbackFunction;
        public hb0 upstream;

        public ReturnOnErrorSubscriber(uz1<? super T> observer, zq0<? super Throwable, ? extends T> function) {
            this.downstream = observer;
            this.fallbackFunction = function;
        }

        @Override
        public void a(hb0 disposable) {
            // Downstream receives this wrapper, so disposing it reaches upstream through f().
            if (kb0.n(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.a(this);
            }
        }

        @Override
        public void c(Throwable error) {
            Object apply;
            try {
                // An error becomes one fallback value followed by completion instead of being
                // passed on.
                apply = this.fallbackFunction.apply_2(error);
            } catch (Throwable fallbackError) {
                // If the fallback throws, the original error and the new one go downstream
                // together.
                x92.I(fallbackError);
                this.downstream.c(new cx(error, fallbackError));
                return;
            }
            // A null fallback result is sent as an error that has the original error as its cause.
            if (apply == null) {
                NullPointerException nullPointerException = new NullPointerException("The supplied value is null");
                nullPointerException.initCause(error);
                this.downstream.c(nullPointerException);
                return;
            }
            this.downstream.h((T) apply);
            this.downstream.d();
        }

        @Override
        public void d() {
            this.downstream.d();
        }

        @Override
        public void f() {
            this.upstream.f();
        }

        @Override
        public void h(T t) {
            this.downstream.h(t);
        }
    }
}
