// Stand-in for Play services' Task under its shrunk name (not served here); the working class is com.google.android.gms.tasks.Task.
package c.e.b.c.t;

public abstract class h_2<T> {}
