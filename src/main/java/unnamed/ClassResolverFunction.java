package unnamed;

public class ClassResolverFunction implements dq0 {
    public final l$a owner;

    public ClassResolverFunction(final l$a ab) {
        this.owner = ab;
    }

    @Override
    public Object invoke(Object o) {
        gc1 it = (gc1) o;

        gu classifier = it.e(this.owner.this$0);

        // With no classifier, the result falls back to the owner's r value.
        if (classifier == null) {
            return (er2) this.owner.this$0.r.invoke();
        }

        if (classifier instanceof s73) {
            return dc1.b((s73) classifier, o93.f(classifier.p().e()));
        }

        // Classifiers that are neither s73 nor rq1 supply their own result from s().
        if (!(classifier instanceof rq1)) {
            return classifier.s();
        }
        return o93.p(classifier.p().a(it), ((rq1) classifier).g0(it), this);
    }
}
