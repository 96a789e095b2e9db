package com.sun.tools.javadoc;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.AnnotationTypeDoc;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.RootDoc;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.ParamTree;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;
import javax.tools.ToolProvider;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

/**
 * Stand-in for com.sun.tools.javadoc.Main, the host of the old javadoc doclet API (com.sun.javadoc,
 * gone from JDK 17). It hands the run to the JDK's own javadoc with the new-style doclet Host,
 * which calls the static optionLength, validOptions and start(RootDoc) of the old doclet named by
 * -doclet and shows the elements through the old interfaces.
 */
public class Main {
	/** The old doclet of the current run. */
	private static Class<?> clsDoclet;

	/** The arguments of the current run, without -doclet and -docletpath. */
	private static List<String> lstArgs;

	public static void main(String[] args) {
		System.exit(execute(args));
	}

	/**
	 * Runs javadoc with the old doclet named by -doclet, loaded from -docletpath when given, else
	 * from the class path. Returns 0 on success, 1 on any error.
	 */
	public static int execute(String[] args) {
		String strDoclet = null;
		String strDocletPath = null;
		lstArgs = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-doclet")) {
				strDoclet = args[++i];
			} else if (args[i].equals("-docletpath")) {
				strDocletPath = args[++i];
			} else {
				lstArgs.add(args[i]);
			}
		}
		try {
			ClassLoader loader = Main.class.getClassLoader();
			if (strDocletPath != null) {
				List<URL> urls = new ArrayList<URL>();
				for (String strPath : strDocletPath.split(File.pathSeparator)) {
					urls.add(new File(strPath).toURI().toURL());
				}
				loader = new URLClassLoader(urls.toArray(new URL[0]), loader);
			}
			clsDoclet = Class.forName(strDoclet, true, loader);
		} catch (Exception e) {
			System.err.println("javadoc: error - Cannot find doclet class " + strDoclet);
			return 1;
		}
		return ToolProvider.getSystemDocumentationTool().getTask(null, null, null, Host.class, lstArgs,
				null).call() ? 0 : 1;
	}

	private static Object callDoclet(String strMethod, Class<?>[] types, Object... args) {
		try {
			return clsDoclet.getMethod(strMethod, types).invoke(null, args);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static String text(List<? extends DocTree> trees) {
		return trees.stream().map(Object::toString).collect(Collectors.joining());
	}

	/** The new-style doclet given to the JDK's javadoc; it passes the run on to the old doclet. */
	public static class Host implements Doclet {
		private Reporter reporter;

		/** The old doclet's options met so far, each with its arguments. */
		private final List<String[]> lstOptions = new ArrayList<String[]>();

		public void init(Locale locale, Reporter reporter) {
			this.reporter = reporter;
		}

		public String getName() {
			return clsDoclet.getSimpleName();
		}

		/** The arguments of the run that the old doclet's optionLength takes as its options. */
		public Set<Option> getSupportedOptions() {
			Set<Option> options = new HashSet<Option>();
			for (String strArg : new HashSet<String>(lstArgs)) {
				int nLength = (Integer) callDoclet("optionLength", new Class<?>[] { String.class }, strArg);
				if (nLength > 0) {
					options.add(new Option() {
						public int getArgumentCount() {
							return nLength - 1;
						}

						public String getDescription() {
							return strArg;
						}

						public Option.Kind getKind() {
							return Option.Kind.STANDARD;
						}

						public List<String> getNames() {
							return List.of(strArg);
						}

						public String getParameters() {
							return "";
						}

						public boolean process(String option, List<String> arguments) {
							List<String> lstOption = new ArrayList<String>(arguments);
							lstOption.add(0, option);
							lstOptions.add(lstOption.toArray(new String[0]));
							return true;
						}
					});
				}
			}
			return options;
		}

		public SourceVersion getSupportedSourceVersion() {
			return SourceVersion.latest();
		}

		public boolean run(DocletEnvironment env) {
			String[][] options = lstOptions.toArray(new String[0][]);
			DocErrorReporter errors = msg -> reporter.print(Diagnostic.Kind.ERROR, msg);
			Class<?>[] types = { String[][].class, DocErrorReporter.class };
			if (!(Boolean) callDoclet("validOptions", types, options, errors)) {
				return false;
			}
			RootDoc root = new RootDoc() {
				public String[][] options() {
					return options;
				}

				public ClassDoc[] classes() {
					return ElementFilter.typesIn(env.getIncludedElements()).stream().map(t -> classDoc(env, t))
							.toArray(ClassDoc[]::new);
				}
			};
			return (Boolean) callDoclet("start", new Class<?>[] { RootDoc.class }, root);
		}
	}

	private static ClassDoc classDoc(DocletEnvironment env, TypeElement type) {
		return new ClassDoc() {
			public MethodDoc[] methods() {
				return ElementFilter.methodsIn(type.getEnclosedElements()).stream().filter(env::isIncluded)
						.map(m -> methodDoc(env, m)).toArray(MethodDoc[]::new);
			}

			public String toString() {
				return type.getQualifiedName().toString();
			}
		};
	}

	private static MethodDoc methodDoc(DocletEnvironment env, ExecutableElement method) {
		DocCommentTree comment = env.getDocTrees().getDocCommentTree(method);
		return new MethodDoc() {
			public String name() {
				return method.getSimpleName().toString();
			}

			public String commentText() {
				return comment == null ? "" : text(comment.getFullBody());
			}

			public AnnotationDesc[] annotations() {
				return method.getAnnotationMirrors().stream().map(a -> {
					AnnotationTypeDoc type = () -> a.getAnnotationType().asElement().getSimpleName().toString();
					return (AnnotationDesc) () -> type;
				}).toArray(AnnotationDesc[]::new);
			}

			public Parameter[] parameters() {
				return method.getParameters().stream().map(p -> (Parameter) () -> p.getSimpleName().toString())
						.toArray(Parameter[]::new);
			}

			public ParamTag[] paramTags() {
				if (comment == null) { return new ParamTag[0]; }
				return comment.getBlockTags().stream()
						.filter(t -> t.getKind() == DocTree.Kind.PARAM && !((ParamTree) t).isTypeParameter())
						.map(t -> (ParamTree) t).map(t -> new ParamTag() {
							public String parameterName() {
								return t.getName().getName().toString();
							}

							public String parameterComment() {
								return text(t.getDescription());
							}
						}).toArray(ParamTag[]::new);
			}
		};
	}
}
