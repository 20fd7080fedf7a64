// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): the SWIG std::vector<std::string>.
package com.youdao.blitz;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StringVector {
  private final List<String> items = new ArrayList<>();

  public StringVector() {
  }

  public StringVector(Collection<String> values) {
    if (values != null) {
      items.addAll(values);
    }
  }

  public StringVector(String... values) {
    if (values != null) {
      for (String v : values) {
        items.add(v);
      }
    }
  }

  public int size() {
    return items.size();
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  public String get(int i) {
    return items.get(i);
  }

  public void set(int i, String value) {
    items.set(i, value);
  }

  public void add(String value) {
    items.add(value);
  }

  public void clear() {
    items.clear();
  }

  List<String> asList() {
    return new ArrayList<>(items);
  }

  @Override
  public String toString() {
    return items.toString();
  }
}
