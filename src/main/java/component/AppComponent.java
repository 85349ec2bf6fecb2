package component;

import dagger.Component;

import module.AppModule;
import module.ContextModule;

/** The application-wide graph, built by MyApplication. */
@Component(modules = {AppModule.class, ContextModule.class})
public interface AppComponent {
}
