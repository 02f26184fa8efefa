// Stand-in for the B4A runtime's B4AClass (written from facebook.java's calls): the base of a
// compiled class module, holding the instance's BA.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
