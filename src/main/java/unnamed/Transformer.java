package unnamed;

public interface Transformer extends Job {
    Object transform(ParentScope scope);
}
