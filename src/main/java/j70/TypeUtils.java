package j70;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 *TypeUtils : utility methods that dealing with java reflection API.
 */
public class TypeUtils
{
	/**
	 * find the actual type argument for the given inteface of the given base type class
	 * @param interfacz the interface
	 * @param n the argument index
	 * @param interfaces array of interfaces in the class hierarchy
	 * @return the actual type, or null.
	 */
	public static Class findTypeArgument(Class interfacz, int n, Type... interfaces) {
		// A null interfaces array is treated as empty, so the method returns null rather than
		// throwing.
		int l = interfaces != null ?interfaces.length : 0;
		for (int i = 0; i < l; ++i) {
			Type ift = interfaces[i];
			// Only parameterized types carry type arguments; raw or plain class entries are
			// skipped.
			if (ift instanceof ParameterizedType) {
				ParameterizedType p = (ParameterizedType)ift;
				if (p.getRawType() instanceof Class) {
					Class ifc = (Class)p.getRawType();
					// The first matching interface wins, so with several matches the earlier array
					// entry decides the result.
					if (interfacz.isAssignableFrom(ifc)) {
						Type[] a = p.getActualTypeArguments();
						// An index out of range, or an argument that is itself a type variable or
						// wildcard, gives null instead of continuing the search.
						Type t = resolveTypeArgument(ifc, interfacz, n, a);
						return t instanceof Class ? (Class)t : null;
					}
				}
			}
		}
		return null;
	}

	private static Type resolveTypeArgument(Class c, Class interfacz, int n, Type[] args) {
		if (c == interfacz)
			return n >= 0 && n < args.length ? args[n] : null;
		TypeVariable[] vars = c.getTypeParameters();
		Type[] supers = c.getGenericInterfaces();
		for (int i = -1; i < supers.length; ++i) {
			Type t = i < 0 ? c.getGenericSuperclass() : supers[i];
			Type raw = t instanceof ParameterizedType ? ((ParameterizedType)t).getRawType() : t;
			if (raw instanceof Class && interfacz.isAssignableFrom((Class)raw)) {
				Type[] sa = t instanceof ParameterizedType ? ((ParameterizedType)t).getActualTypeArguments() : new Type[0];
				for (int j = 0; j < sa.length; ++j)
					for (int k = 0; k < vars.length && k < args.length; ++k)
						if (vars[k].equals(sa[j]))
							sa[j] = args[k];
				return resolveTypeArgument((Class)raw, interfacz, n, sa);
			}
		}
		return null;
	}

	public static Class<? extends Object> getAssignableSupertype(Class clazz, Class assignableClass)
	{
		// The superclass is preferred over the interfaces when both are assignable to
		// assignableClass.
		Class supertype = clazz != null ? clazz.getSuperclass() : null;
		if (supertype != null && assignableClass.isAssignableFrom(supertype))
			return supertype;

		Class[] interfaces = clazz != null ? clazz.getInterfaces() : null;
		int l = interfaces != null ? interfaces.length : 0;
		for (int i = 0; i < l; ++i)
		{
			if (assignableClass.isAssignableFrom(interfaces[i]))
				return interfaces[i];
		}
		return null;
	}

	/**
	 * find the actual type argument for the given interface of the given base type class in the entire class hierarchy
	 * @param clazz the base type
	 * @param interfacz the interfaces
	 * @param n the argument index
	 * @return the actual type, or null.
	 */
	public static Class<? extends Object> findTypeArgumentInHierarchy(Class clazz, Class interfacz, int n)
	{
		if (clazz == null)
			return null;
		// The generic superclass is checked before the generic interfaces, so a type argument
		// bound on the superclass declaration takes precedence.
		Class result = findTypeArgument(interfacz, n, clazz.getGenericSuperclass());
		if (result != null)
			return result;
		result = findTypeArgument(interfacz, n, clazz.getGenericInterfaces());
		if (result != null)
			return result;
		// Recursion climbs only along a supertype assignable to interfacz and stops when none is
		// found, since a null clazz returns null.
		return findTypeArgumentInHierarchy(getAssignableSupertype(clazz, interfacz), interfacz, n);
	}

}
