/* Stand-in for the SDK's shader and kernel compilers vcompiler (GLSL .vert/.frag) and vcCompiler
 * (OpenCL .cl), written from GLSLLaunchDelegate and GLSLProfiler: it compiles each function of the
 * source (each kernel for OpenCL, every function with main last for GLSL) into a plain
 * three-address listing and, when VC_OPTION holds -DUMP:CG, prints it as "[code] <name>" followed
 * by numbered "N: op operands" lines. It writes the listing to <name>.vgcSL / .pgcSL / .clgcSL
 * and reports errors as "<file>:<line>: error : <message>". Usage:
 *   vcompiler -G -f <target.config> <shader>   vcCompiler [-O0] [-allkernel] [-I<dir>] -f <target.config> <kernel> */
#include <ctype.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { char s[64]; int line; } tok;
static tok *tk;
static int ntk, pos, ninst, ntemp, nlabel, dump, errors;
static const char *srcname;
static FILE *out;

static void error_at(int line, const char *fmt, ...)
{
	va_list ap;
	printf("%s:%d: error : ", srcname, line);
	va_start(ap, fmt);
	vprintf(fmt, ap);
	va_end(ap);
	printf("\n");
	errors++;
}

static void emit(const char *op, const char *fmt, ...)
{
	char args[256];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(args, sizeof args, fmt, ap);
	va_end(ap);
	if (dump)
		printf("%4d: %-8s %s\n", ninst, op, args);
	if (out)
		fprintf(out, "%4d: %-8s %s\n", ninst, op, args);
	ninst++;
}

static void tokenize(const char *p)
{
	static const char *ops[] = { "<<=", ">>=", "==", "!=", "<=", ">=", "&&", "||", "+=", "-=", "*=", "/=", "++", "--", "<<", ">>", "->", NULL };
	int line = 1, cap = 256, i;
	tk = malloc(cap * sizeof(tok));
	while (*p) {
		const char *s = p;
		if (ntk + 1 >= cap)
			tk = realloc(tk, (cap *= 2) * sizeof(tok));
		if (*p == '\n') { line++; p++; continue; }
		if (isspace((unsigned char)*p)) { p++; continue; }
		if (p[0] == '/' && p[1] == '/') { while (*p && *p != '\n') p++; continue; }
		if (p[0] == '/' && p[1] == '*') {
			for (p += 2; *p && !(p[0] == '*' && p[1] == '/'); p++)
				if (*p == '\n') line++;
			if (*p) p += 2;
			continue;
		}
		if (*p == '#') { while (*p && *p != '\n') p++; continue; }	/* preprocessor lines */
		if (isalpha((unsigned char)*p) || *p == '_')
			while (isalnum((unsigned char)*p) || *p == '_') p++;
		else if (isdigit((unsigned char)*p) || (*p == '.' && isdigit((unsigned char)p[1]))) {
			while (isalnum((unsigned char)*p) || *p == '.') p++;
		} else {
			for (i = 0; ops[i] && strncmp(p, ops[i], strlen(ops[i])); i++)
				;
			p += ops[i] ? strlen(ops[i]) : 1;
		}
		snprintf(tk[ntk].s, sizeof tk[ntk].s, "%.*s", (int)(p - s), s);
		tk[ntk++].line = line;
	}
	tk[ntk].s[0] = 0;
	tk[ntk].line = line;
}

static const char *peek(int k) { return pos + k < ntk ? tk[pos + k].s : ""; }
static int is(const char *s) { return !strcmp(peek(0), s); }
static int accept(const char *s) { if (is(s)) { pos++; return 1; } return 0; }
static void expect(const char *s)
{
	if (!accept(s)) {
		error_at(tk[pos < ntk ? pos : ntk].line, "'%s' expected before '%s'", s, pos < ntk ? peek(0) : "end of file");
		if (pos < ntk) pos++;
	}
}

static const char *typewords[] = { "void", "bool", "int", "uint", "float", "double", "half", "char", "uchar", "short", "ushort",
	"long", "ulong", "size_t", "vec2", "vec3", "vec4", "ivec2", "ivec3", "ivec4", "bvec2", "bvec3", "bvec4", "mat2", "mat3",
	"mat4", "sampler2D", "samplerCube", "const", "highp", "mediump", "lowp", "uniform", "attribute", "varying", "in", "out",
	"inout", "precision", "__global", "global", "__local", "local", "__constant", "constant", "__private", "private",
	"unsigned", "signed", "__kernel", "kernel", "static", "inline", "struct", "image2d_t", "sampler_t", NULL };

static int is_type(const char *s)
{
	int i, l = strlen(s);
	for (i = 0; typewords[i]; i++)
		if (!strcmp(s, typewords[i]))
			return 1;
	/* OpenCL vector types such as float4, int8, uchar16 */
	while (l && isdigit((unsigned char)s[l - 1])) l--;
	for (i = 0; typewords[i] && l && l < (int)strlen(s); i++)
		if ((int)strlen(typewords[i]) == l && !strncmp(s, typewords[i], l))
			return 1;
	return 0;
}

static char *temp(void) { static char b[8][16]; static int k; k = (k + 1) % 8; snprintf(b[k], 16, "t%d", ntemp++); return b[k]; }

/* a mnemonic from a function name: letters and digits only, builtins by their usual op */
static void mnemonic(const char *f, char *m)
{
	static const char *map[][2] = { { "texture2D", "texld" }, { "texture", "texld" }, { "textureCube", "texld" },
		{ "texture2DProj", "texldp" }, { "dot", "dp" }, { "normalize", "norm" }, { "read_imagef", "imgld" },
		{ "write_imagef", "imgst" }, { "vload4", "load" }, { "vstore4", "store" }, { "barrier", "barrier" }, { NULL, NULL } };
	int i, j = 0;
	for (i = 0; map[i][0]; i++)
		if (!strcmp(f, map[i][0])) { strcpy(m, map[i][1]); return; }
	if (is_type(f)) { strcpy(m, "mov"); return; }	/* constructors and casts */
	for (i = 0; f[i] && j < 30; i++)
		if (isalnum((unsigned char)f[i])) m[j++] = f[i];
	m[j] = 0;
}

static int user_function(const char *name);
static void expr(char *res);

static void primary(char *res)
{
	char a[64], b[64], m[32], args[192];
	int line = tk[pos < ntk ? pos : ntk].line;
	if (accept("(")) {
		if (is_type(peek(0)) && !strcmp(peek(1), ")")) {	/* cast */
			pos += 2;
			primary(a);
			strcpy(res, temp());
			emit("mov", "%s, %s", res, a);
			return;
		}
		expr(res);
		expect(")");
	} else if (accept("-") || accept("!") || accept("~")) {
		const char *op = tk[pos - 1].s[0] == '-' ? "neg" : "not";
		primary(a);
		strcpy(res, temp());
		emit(op, "%s, %s", res, a);
	} else if (accept("++") || accept("--")) {
		const char *op = tk[pos - 1].s[0] == '+' ? "add" : "sub";
		primary(res);
		emit(op, "%s, %s, 1", res, res);
	} else if (pos < ntk && (isalnum((unsigned char)peek(0)[0]) || peek(0)[0] == '_' || peek(0)[0] == '.')) {
		snprintf(res, 64, "%s", tk[pos++].s);
		if (accept("(")) {	/* call */
			int n = 0;
			args[0] = 0;
			while (!is(")") && pos < ntk) {
				expr(a);
				if (strlen(args) + strlen(a) + 3 < sizeof args)
					strcat(strcat(args, n++ ? ", " : ""), a);
				if (!accept(","))
					break;
			}
			expect(")");
			if (user_function(res))
				strcpy(m, "call");
			else
				mnemonic(res, m);
			if (!strcmp(m, "dp"))
				strcpy(m, "dp3");
			snprintf(b, sizeof b, "%s", res);
			strcpy(res, temp());
			if (!strcmp(m, "call"))
				emit(m, "%s, %s(%s)", res, b, args);
			else
				emit(m, "%s, %s", res, args);
		}
	} else {
		error_at(line, "syntax error before '%s'", pos < ntk ? peek(0) : "end of file");
		strcpy(res, "0");
		if (pos < ntk && !strchr(";)]}", peek(0)[0])) pos++;
		return;
	}
	for (;;) {	/* postfix: member, index, ++/-- */
		if (accept(".")) {
			if (strlen(res) + strlen(peek(0)) + 2 < 64) { strcat(res, "."); strcat(res, peek(0)); }
			pos++;
		} else if (accept("[")) {
			expr(a);
			expect("]");
			snprintf(b, sizeof b, "%s[%s]", res, a);
			if (is("=")) {	/* an element being stored to */
				strcpy(res, b);
				break;
			}
			strcpy(res, temp());
			emit("load", "%s, %s", res, b);
		} else if (accept("++") || accept("--")) {
			emit(tk[pos - 1].s[0] == '+' ? "add" : "sub", "%s, %s, 1", res, res);
		} else
			break;
	}
}

static int prec(const char *o)
{
	static const char *lv[][5] = { { "||" }, { "&&" }, { "|" }, { "^" }, { "&" }, { "==", "!=" }, { "<", ">", "<=", ">=" },
		{ "<<", ">>" }, { "+", "-" }, { "*", "/", "%" } };
	int i, j;
	for (i = 0; i < 10; i++)
		for (j = 0; j < 5 && lv[i][j]; j++)
			if (!strcmp(o, lv[i][j]))
				return i + 1;
	return 0;
}

static const char *binop(const char *o)
{
	static const char *m[][2] = { { "||", "or" }, { "&&", "and" }, { "|", "or" }, { "^", "xor" }, { "&", "and" },
		{ "==", "set.eq" }, { "!=", "set.ne" }, { "<", "set.lt" }, { ">", "set.gt" }, { "<=", "set.le" },
		{ ">=", "set.ge" }, { "<<", "lshift" }, { ">>", "rshift" }, { "+", "add" }, { "-", "sub" }, { "*", "mul" },
		{ "/", "div" }, { "%", "mod" } };
	int i;
	for (i = 0; i < 18; i++)
		if (!strcmp(o, m[i][0]))
			return m[i][1];
	return "op";
}

static void binary(char *res, int minp)
{
	char b[64];
	primary(res);
	while (prec(peek(0)) >= minp && prec(peek(0))) {
		const char *o = peek(0);
		int p = prec(o);
		char op[16];
		snprintf(op, sizeof op, "%s", binop(o));
		pos++;
		binary(b, p + 1);
		{
			char *t = temp();
			emit(op, "%s, %s, %s", t, res, b);
			strcpy(res, t);
		}
	}
}

static void expr(char *res)
{
	char b[64], c[64];
	static const char *asg[] = { "=", "+=", "-=", "*=", "/=", NULL };
	int i;
	binary(res, 1);
	if (accept("?")) {
		expr(b);
		expect(":");
		expr(c);
		{
			char *t = temp();
			emit("select", "%s, %s, %s, %s", t, res, b, c);
			strcpy(res, t);
		}
		return;
	}
	for (i = 0; asg[i]; i++)
		if (accept(asg[i])) {
			expr(b);
			if (i == 0)
				emit(strchr(res, '[') ? "store" : "mov", "%s, %s", res, b);
			else {
				char o[2] = { asg[i][0], 0 };
				emit(binop(o), "%s, %s, %s", res, res, b);
			}
			return;
		}
}

static void statement(void);

static void declaration(void)
{
	char name[64], v[64];
	while (is_type(peek(0)) || (is("struct") && pos++))
		pos++;
	do {
		snprintf(name, sizeof name, "%s", peek(0));
		pos++;
		while (accept("[")) {
			while (!is("]") && pos < ntk) pos++;
			expect("]");
		}
		if (accept("=")) {
			expr(v);
			emit("mov", "%s, %s", name, v);
		}
	} while (accept(","));
	expect(";");
}

/* "( expr )" and a branch past what follows when it is false; returns the branch's label */
static int condition(void)
{
	char r[64];
	int l = nlabel++;
	expect("(");
	expr(r);
	expect(")");
	emit("jmp.z", "L%d, %s", l, r);
	return l;
}

static void statement(void)
{
	char r[64];
	int l1, l2;
	if (accept("{")) {
		while (!is("}") && pos < ntk)
			statement();
		expect("}");
	} else if (accept(";")) {
	} else if (accept("if")) {
		l1 = condition();
		statement();
		if (accept("else")) {
			l2 = nlabel++;
			emit("jmp", "L%d", l2);
			statement();
		}
	} else if (accept("for")) {
		expect("(");
		if (is_type(peek(0)))
			declaration();
		else {
			if (!is(";")) expr(r);
			expect(";");
		}
		l1 = nlabel++;
		if (!is(";")) {
			expr(r);
			emit("jmp.z", "L%d, %s", l1, r);
		}
		expect(";");
		{
			int step = pos, depth = 0, after;
			while (pos < ntk && !(is(")") && depth == 0)) {
				if (is("(")) depth++;
				if (is(")")) depth--;
				pos++;
			}
			expect(")");
			statement();
			after = pos;
			pos = step;
			if (!is(")")) expr(r);
			pos = after;
		}
		emit("jmp", "L%d", l1);
	} else if (accept("while")) {
		l1 = condition();
		statement();
		emit("jmp", "L%d", l1);
	} else if (accept("return")) {
		if (!is(";")) {
			expr(r);
			emit("ret", "%s", r);
		} else
			emit("ret", "");
		expect(";");
	} else if (accept("discard")) {
		emit("kill", "");
		expect(";");
	} else if (accept("break") || accept("continue")) {
		emit("jmp", "%s", tk[pos - 1].s);
		expect(";");
	} else if (is_type(peek(0)) && !(strcmp(peek(1), "(") == 0)) {
		declaration();
	} else {
		expr(r);
		expect(";");
	}
}

/* functions: name token index and body start */
static struct fn { int name, body, kernel; } fns[256];
static int nfns;

static int user_function(const char *name)
{
	int i;
	for (i = 0; i < nfns; i++)
		if (!strcmp(tk[fns[i].name].s, name))
			return 1;
	return 0;
}

static void find_functions(void)
{
	int i, depth = 0;
	for (i = 0; i < ntk; i++) {
		if (!strcmp(tk[i].s, "{")) {
			/* a function body: "name ( ... ) {" at top level */
			if (depth == 0 && i > 0 && !strcmp(tk[i - 1].s, ")")) {
				int j = i - 1, d = 0;
				for (; j >= 0; j--) {
					if (!strcmp(tk[j].s, ")")) d++;
					if (!strcmp(tk[j].s, "(") && --d == 0) break;
				}
				if (j > 0 && nfns < 256) {
					int k;
					fns[nfns].name = j - 1;
					fns[nfns].body = i;
					fns[nfns].kernel = 0;
					for (k = j - 2; k >= 0 && is_type(tk[k].s); k--)
						if (!strcmp(tk[k].s, "__kernel") || !strcmp(tk[k].s, "kernel"))
							fns[nfns].kernel = 1;
					nfns++;
				}
			}
			depth++;
		} else if (!strcmp(tk[i].s, "}")) {
			if (--depth < 0) {
				error_at(tk[i].line, "unbalanced '}'");
				depth = 0;
			}
		}
	}
	if (depth > 0)
		error_at(tk[ntk - 1].line, "missing '}' at end of file");
}

static void compile_fn(struct fn *f)
{
	if (dump)
		printf("[code] %s\n", tk[f->name].s);
	if (out)
		fprintf(out, "[code] %s\n", tk[f->name].s);
	ninst = 0;
	pos = f->body;
	statement();
}

int main(int argc, char **argv)
{
	const char *cfg = NULL, *opt = getenv("VC_OPTION"), *ext;
	char *src, outname[4096];
	FILE *f;
	long n;
	int i, cl, found = 0;
	for (i = 1; i < argc; i++) {
		if (!strcmp(argv[i], "-f") && i + 1 < argc)
			cfg = argv[++i];
		else if (argv[i][0] != '-')
			srcname = argv[i];
	}
	if (!srcname) {
		printf("usage: %s [-G] [-O0] [-allkernel] [-I<dir>] -f <target.config> <source>\n", argv[0]);
		return 2;
	}
	if (!cfg || !(f = fopen(cfg, "r"))) {
		printf("%s:0: error : cannot open target configuration %s\n", srcname, cfg ? cfg : "(no -f given)");
		return 1;
	}
	fclose(f);
	if (!(f = fopen(srcname, "rb"))) {
		printf("%s:0: error : cannot open source file\n", srcname);
		return 1;
	}
	fseek(f, 0, SEEK_END);
	n = ftell(f);
	fseek(f, 0, SEEK_SET);
	src = calloc(n + 1, 1);
	n = fread(src, 1, n, f);
	fclose(f);
	dump = opt && strstr(opt, "-DUMP:CG") != NULL;
	ext = strrchr(srcname, '.');
	cl = ext && !strcmp(ext, ".cl");
	snprintf(outname, sizeof outname, "%.*s%s", (int)(ext ? ext - srcname : (long)strlen(srcname)), srcname,
		cl ? ".clgcSL" : ext && !strcmp(ext, ".vert") ? ".vgcSL" : ".pgcSL");
	tokenize(src);
	find_functions();
	if (!errors) {
		out = fopen(outname, "w");
		for (i = 0; i < nfns; i++)
			if (cl ? fns[i].kernel : strcmp(tk[fns[i].name].s, "main") != 0)
				compile_fn(&fns[i]), found++;
		for (i = 0; !cl && i < nfns; i++)
			if (!strcmp(tk[fns[i].name].s, "main"))
				compile_fn(&fns[i]), found++;
		if (out)
			fclose(out);
		if (!errors && (cl ? !found : !user_function("main")))
			error_at(1, cl ? "no kernel function found" : "no main() function found");
	}
	return errors ? 1 : 0;
}
