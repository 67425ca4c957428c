// Stand-in for the com.jenzz.noop NoOp annotation (not served here). The real library's annotation
// processor generates a no-op implementation of the annotated interface; nothing in this build
// runs that processor, so here the annotation only marks the interface.
package com.jenzz.noop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NoOp {
}
