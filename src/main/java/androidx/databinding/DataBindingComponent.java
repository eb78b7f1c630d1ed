package androidx.databinding;

/**
 * Hand-written stand-in for the interface the data binding compiler generates for the app. The app
 * declares no instance binding adapters, so it has no getters; DataBindingUtil and the mappers
 * only use it as a type.
 */
public interface DataBindingComponent {
}
