/*
 * Keeps a query, its box and a set of list observers; the set allows changes while it is being
 * iterated.
 */
package io.objectbox.query;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class c_2<T> {
  private final Query<T> a;
  private final io.objectbox.Box<T> b;
  private final Set<io.objectbox.reactive.DataObserver<List<T>>> c = new CopyOnWriteArraySet<>();

  c_2(Query<T> query, io.objectbox.Box<T> box) {
    a = query;
    this.b = box;
  }
}
